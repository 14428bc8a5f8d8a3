/*
 * Opens a confirmation dialog for deleting one cloud backup. On confirm, DeleteConfirmListener
 * calls deleteBackup on the recovery activity, which it reaches through the adapter.
 */
package com.android.superli.iremote.ui.activity.backup;

import android.view.View;

import com.android.superli.talvaro.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

import ui.dialog2.MessageDialog;

class DeleteClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the activity that serves as the dialog's context and as the target of
     * the delete call.
     */
    final RecoveryActivity.RecoveryAdpter adapter;

    final RemoteBean bean;

    DeleteClickListener(RecoveryActivity.RecoveryAdpter adapter, RemoteBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        new MessageDialog(adapter.activity)
                .setTitle(adapter.activity.getString(R.string.attention))
                .setMessage(adapter.activity.getString(R.string.delete_backup_question))
                .setListener(new DeleteConfirmListener(this))
                .show();
    }
}
