/*
 * Shows the backup-and-restore menu and sends its two rows to separate screens: one opens the list
 * of cloud backups to restore, the other opens the list of local remotes to upload. The activity
 * handles clicks on both rows itself.
 */
package com.android.superli.iremote.ui.activity.backup;

import android.view.View;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;

public class BRHomeActivity extends XActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_b_r_home;
    }

    @Override
    public int getTitleRes() {
        return R.string.backup_restore;
    }

    @Override
    public void bindUI(View rootView) {
        // Both rows share this activity as their listener, so onClick tells them apart by view id.
        ViewUtil.setOnClickListener(findViewById(R.id.recovery_rl), this);
        ViewUtil.setOnClickListener(findViewById(R.id.backups_rl), this);
    }

    @Override
    public void initData() { }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //备份恢复
            case R.id.recovery_rl:
                ActivityStarter.from(this).setTargetClass(RecoveryActivity.class).start();
                break;
            //备份资源
            case R.id.backups_rl:
                ActivityStarter.from(this).setTargetClass(BackUpsActivity.class).start();
                break;
        }

    }
}
