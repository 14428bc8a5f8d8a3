/*
 * Drives the Wi-Fi TV flow against a local WifiTv that answers on loopback ports. The scan screen
 * finds the TV over SSDP, a settings screen takes a protocol row and the port, and a save screen
 * writes the remote and its keys to LitePal in the background. openScan points discovery at the TV
 * before the scan screen starts, and stopTv undoes that after each test. Both tests end in save(),
 * which checks the stored remote and its keys before returning the keys.
 */
package com.android.superli.iremote.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.settings.UserProfile;
import devices.WifiTv;
import testing.Backend;
import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class WifiScanActivityTest {
    private final WifiTv tv = new WifiTv("Stand-in TV");
    private WifiScanActivity scan;

    /**
     * Declared so that the field initializer creating the WifiTv, which may throw a checked
     * exception, compiles.
     */
    public WifiScanActivityTest() throws Exception {
    }

    @Before
    public void openScan() {
        // The property is set before the activity is built, so the scan it starts is sent to this
        // TV's SSDP port on 127.0.0.1.
        System.setProperty("ssdp.target", "127.0.0.1:" + tv.ssdpPort());
        UserProfile.setUserInformationId("1");
        TypeBean wifi = new TypeBean();
        // Type 16 is the etype_id that save() later expects on the stored remote.
        wifi.etype_id = 16;
        wifi.etype_ename = wifi.etype_cname = "WiFi";
        scan = Robolectric.buildActivity(WifiScanActivity.class, new Intent().putExtra("TypeBean", wifi)).setup().get();
    }

    @After
    public void stopTv() {
        tv.stop();
        System.clearProperty("ssdp.target");
    }

    /** Fills the Wi-Fi settings (a protocol row, the TV's port), then saves the remote. */
    private List<RemoteKeyBean> save(Intent settings, int protocol) throws Exception {
        WifiMsgActivity msg = Robolectric.buildActivity(WifiMsgActivity.class, settings).setup().get();
        IrRemotes.row(msg.findViewById(R.id.brand_list), protocol).performClick();
        ((EditText) msg.findViewById(R.id.port_input)).setText("" + tv.port());
        if (protocol == 1) ((EditText) msg.findViewById(R.id.brand_id_input)).setText("127.0.0.1");
        msg.findViewById(R.id.action_button).performClick();
        RemoteMsgActivity save = Robolectric.buildActivity(RemoteMsgActivity.class, shadowOf(msg).getNextStartedActivity()).setup().get();
        save.findViewById(R.id.smart_remote_add_d).performClick();
        // Saving finishes in the background, so the test polls until at least one key row exists.
        Backend.await(() -> !LitePal.findAll(RemoteKeyBean.class).isEmpty());
        RemoteBean remote = LitePal.where("remote_id!=0").findFirst(RemoteBean.class);
        assertEquals("16 " + (protocol == 0 ? 99 : 103) + " " + tv.port(), remote.etype_id + " " + remote.codeType + " " + remote.codeFre);
        List<RemoteKeyBean> keys = LitePal.where("remote_id=?", "" + remote.remote_id).find(RemoteKeyBean.class);
        // Every key stores the TV address in ecode_id and the TV port in fre.
        for (RemoteKeyBean key : keys) assertEquals("127.0.0.1:" + tv.port(), key.ecode_id + ":" + key.fre);
        return keys;
    }

    @Test
    public void theScanListsTheTvAndItsRemoteGetsTheKeypressTableAndItsApps() throws Exception {
        RecyclerView found = scan.findViewById(R.id.brand_list);
        Backend.await(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(1, found.getAdapter().getItemCount());
        IrRemotes.row(found, 0).performClick();
        List<RemoteKeyBean> keys = save(shadowOf(scan).getNextStartedActivity(), 0);
        // The remote gets 22 keypress keys followed by 2 app entries, so index 22 is the first
        // app, Netflix, with a launch path as its pulse.
        assertEquals(22 + 2, keys.size());
        RemoteKeyBean netflix = keys.get(22);
        assertEquals("Netflix launch/12 99", netflix.key_ename + " " + netflix.pulse + " " + netflix.format);
    }

    @Test
    public void aTvEnteredByHandKeepsTheTypedAddress() throws Exception {
        // The action button of the scan screen leads to manual entry without picking a scanned TV.
        scan.findViewById(R.id.action_button).performClick();
        List<RemoteKeyBean> keys = save(shadowOf(scan).getNextStartedActivity(), 1);
        assertEquals(15, keys.size());
        assertTrue(keys.get(0).pulse.endsWith("/v1/keyevent"));
        assertEquals("{\"keycode\":26,\"longclick\":false}", keys.get(0).rePulse);
    }
}
