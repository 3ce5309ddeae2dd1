package com.dordeno.dorritro.home.adapter

/**
 * The home tag list; TemplateListViewModel.curSelectTag holds its selected Item.
 */
class HomeAdapter {

  class Item
}
