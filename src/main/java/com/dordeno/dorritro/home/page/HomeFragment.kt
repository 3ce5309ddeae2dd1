package com.dordeno.dorritro.home.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.home.databinding.HomeTabTemplateBinding

/**
 * The home feed shown in MainActivity's fragmentContainer (layout fragment_home_tab_template).
 */
class HomeFragment : Fragment() {

  /**
   * Page of the template list being shown; pages start at 1, as in the "groupCode_pageIndex" keys
   * of TemplateListViewModel's cache.
   */
  var pageIndex = 1

  private var binding: HomeTabTemplateBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val homeBinding = HomeTabTemplateBinding.inflateFrom(inflater, container, false)
    binding = homeBinding
    return homeBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }
}
