/*
 * Passes a confirmed upload on to BackUpsActivity.uploadBackup with the bean captured by the click
 * listener that opened the dialog.
 */
package com.android.superli.iremote.ui.activity.backup;

import ui.dialog2.MessageDialog;

class UploadConfirmListener implements MessageDialog.OnMessageConfirmListener {

    final UploadClickListener clickListener;

    UploadConfirmListener(UploadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.adapter.activity.uploadBackup(clickListener.bean);
    }
}
