package com.dordeno.dorritro.home.page.home

import android.app.Dialog
import android.content.DialogInterface
import app.apk.UserBehaviorStats
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse
import com.selterel.garvotia.module.service.dialog.IDialogService

/**
 * Listener of the server-configured dialog whose background HomeDialogModel downloaded first: a
 * tap on its button is reported as Rec_Dialog_Click, the counterpart of Rec_Dialog_Show.
 */
class PreloadDialogListener(
  val info: AppDialogResponse.Item,
  val homeDialogModel: HomeDialogModel
) : IDialogService.DialogCallback {

  override fun onShow(dialog: Dialog?) {
  }

  override fun onDismiss(dialogInterface: DialogInterface?) {
  }

  override fun onConfirm() {
    val map: HashMap<String, String> = HashMap()
    map["title"] = info.configTitle
    UserBehaviorStats.getInstance().onKVEvent(
      homeDialogModel.homeView.getActivity(),
      "Rec_Dialog_Click",
      map
    )
  }
}
