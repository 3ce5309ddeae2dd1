/*
 * Lambda that builds a new TemplateDBManager on every call.
 */
package com.dordeno.dorritro.home.page

import database.TemplateDbManager as TemplateDBManager

val HomeFragmentTemplateDBManager: () -> TemplateDBManager = {
    TemplateDBManager()
}
