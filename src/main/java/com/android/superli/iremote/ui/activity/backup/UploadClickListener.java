/*
 * Asks the user to confirm uploading one local remote as a backup. On confirm,
 * UploadConfirmListener calls uploadBackup on the backup list activity.
 */
package com.android.superli.iremote.ui.activity.backup;

import android.view.View;

import com.android.superli.talvaro.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

import ui.dialog2.MessageDialog;

class UploadClickListener implements View.OnClickListener {

    /**
     * The activity, reached through the adapter, serves as the dialog's context and as the upload
     * target.
     */
    final BackUpsActivity.BackUpAdpter adapter;

    final RemoteBean bean;

    UploadClickListener(BackUpsActivity.BackUpAdpter adapter, RemoteBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        new MessageDialog(adapter.activity)
                .setTitle(adapter.activity.getString(R.string.attention))
                .setMessage(adapter.activity.getString(R.string.do_u_back_up))
                .setListener(new UploadConfirmListener(this))
                .show();
    }
}
