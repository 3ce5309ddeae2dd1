/*
 * Dialog that lists export options in a RecyclerView. Builder collects the unlock type, item list,
 * listener and cancelable flag and copies them into the dialog through private setters.
 * onCreateView_ then hands those values, together with the dialog itself, to a
 * ChooseDialogCallbacks adapter, and keeps the cl_dialog container for getDialogView.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.dialog.VidBaseDialog;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;

public class ExportChooseDialog extends VidBaseDialog {
    private RelativeLayout relativeLayout;
    private int unLockType;
    private ArrayList<ExportItemInfo> dataList = new ArrayList<>();
    private ChooseDialogCallbacks.ExportChooseListener listener;
    private boolean isCancelable = true;

    /**
     * These setters are private, so the dialog is configured only through Builder.
     */
    private void setDataList(ArrayList<ExportItemInfo> dataList) {
        this.dataList = dataList;
    }

    private void setListener(ChooseDialogCallbacks.ExportChooseListener listener) {
        this.listener = listener;
    }

    private void setUnlockType(int unLockType) {
        this.unLockType = unLockType;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    @Override
    public View getDialogView() {
        // Null until onCreateView_ has run.
        return relativeLayout;
    }

    @Override
    public View onCreateView_(LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied at inflation.
        View view = inflater.inflate(R.layout.dialog_bottom_sheet_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The adapter receives the field values as they stand now; setters called after the view
        // is created do not reach it.
        ChooseDialogCallbacks dialogAdapter = new ChooseDialogCallbacks(getContext(), dataList, unLockType, listener, this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(dialogAdapter);
        relativeLayout = view.findViewById(R.id.cl_dialog);
        // Tapping the background dismisses directly, without consulting isCancelable.
        view.findViewById(R.id.bg_view).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public boolean isCancelable() {
        return isCancelable;
    }

    public static class Builder {
        public int unlockType;
        public ArrayList<ExportItemInfo> dataList;
        public ChooseDialogCallbacks.ExportChooseListener listener;
        /**
         * No Builder method changes this field, so build passes true unless the public field is
         * assigned.
         */
        public boolean isCancelable = true;

        public Builder setUnlockType2(int unlockType) {
            this.unlockType = unlockType;
            return this;
        }

        public Builder setDataList2(ArrayList<ExportItemInfo> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setListener2(ChooseDialogCallbacks.ExportChooseListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * If setDataList2 was never called, dataList is null and replaces the dialog's default
         * empty list.
         */
        public ExportChooseDialog build() {
            ExportChooseDialog dialog = new ExportChooseDialog();
            dialog.setListener(listener);
            dialog.setDataList(dataList);
            dialog.setUnlockType(unlockType);
            dialog.setCancelable(isCancelable);
            return dialog;
        }
    }
}
