/*
 * Passes a confirmed delete on to RecoveryActivity.deleteBackup with the bean captured by the
 * click listener that opened the dialog.
 */
package com.android.superli.iremote.ui.activity.backup;

import ui.dialog2.MessageDialog;

class DeleteConfirmListener implements MessageDialog.OnMessageConfirmListener {

    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.adapter.activity.deleteBackup(clickListener.bean);
    }
}
