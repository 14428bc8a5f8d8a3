/*
 * Passes a confirmed restore on to RecoveryActivity.restoreBackup with the bean held by the click
 * listener that opened the dialog.
 */
package com.android.superli.iremote.ui.activity.backup;

import ui.dialog2.MessageDialog;

class RestoreConfirmListener implements MessageDialog.OnMessageConfirmListener {

    final RestoreClickListener clickListener;

    RestoreConfirmListener(RestoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.adapter.activity.restoreBackup(clickListener.bean);
    }
}
