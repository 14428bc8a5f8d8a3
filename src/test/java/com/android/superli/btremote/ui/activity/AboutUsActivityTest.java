/*
 * Taps each row of the About screen and checks the intent it starts. The policy rows open
 * MsgActivity with a "msg" extra. Share and contact come wrapped in a chooser. Contact and praise
 * go through a confirm dialog first.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.dialog;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.tap;

import android.content.Intent;

import com.android.superli.btremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void eachRowOpensItsPageOrLink() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        tap(root(activity), R.id.tv_yinsi);
        Intent policy = next(activity);
        assertEquals(MsgActivity.class.getName(), policy.getComponent().getClassName());
        // The policy pages are told apart by the prefix of the "msg" extra.
        assertTrue(policy.getStringExtra("msg").startsWith("privacy_policy_"));
        tap(root(activity), R.id.tv_xieyi);
        assertTrue(next(activity).getStringExtra("msg").startsWith("user_policy_"));
        tap(root(activity), R.id.tv_gengxin);
        assertEquals(UpdateLogActivity.class.getName(), next(activity).getComponent().getClassName());
        tap(root(activity), R.id.tv_ruanjiantuijian);
        assertEquals(AppsActivity.class.getName(), next(activity).getComponent().getClassName());

        tap(root(activity), R.id.tv_fenxiang);
        // The share intent sits in the chooser's EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
        tap(root(activity), R.id.rlt_wangzhan);
        assertEquals("http://www.remote-site.example", next(activity).getDataString());

        tap(root(activity), R.id.rlt_lianxiwomen);
        // Contact first shows EmailTipDialog, and the mail intent starts only after its confirm
        // button.
        tap(dialog(activity, "EmailTipDialog"), R.id.tv_confirm);
        Intent mail = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(root(activity), R.id.tv_haoping);
        tap(dialog(activity, "PraiseDialog"), R.id.tv_confirm);
        // The praise confirm opens a market: URI.
        assertEquals("market", next(activity).getData().getScheme());
    }
}
