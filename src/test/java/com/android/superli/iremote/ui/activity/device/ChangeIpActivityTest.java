/*
 * Tests rewriting the network address of a Wi-Fi remote. A WifiTv server is started, and the
 * ssdp.target system property points discovery at its SSDP port on loopback. The screen lists the
 * TV it finds; picking it fills the IP field, and the test types the TV's port. Saving must finish
 * the screen and store address and port on the remote (brand_id and codeFre) and on each of its
 * keys (ecode_id and fre).
 */
package com.android.superli.iremote.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devices.WifiTv;
import testing.Backend;
import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class ChangeIpActivityTest {
    private final WifiTv tv = new WifiTv("Stand-in TV");

    /**
     * JUnit builds a new instance for each test, so each test gets its own TV, and the property is
     * set before any screen is created.
     */
    public ChangeIpActivityTest() throws Exception {
        System.setProperty("ssdp.target", "127.0.0.1:" + tv.ssdpPort());
    }

    @After
    public void stopTv() {
        // Stops the server and clears the property so that later tests do not discover this TV.
        tv.stop();
        System.clearProperty("ssdp.target");
    }

    @Test
    public void aFoundTvFillsTheAddressAndSavePointsEveryKeyAtIt() throws Exception {
        // Remote 900 is saved as a type 16 remote with Home and Back keys.
        RemoteBean remote = IrRemotes.save(900, 16, "", "0:Home:5:keypress/Home", "0:Back:4:keypress/Back");
        ChangeIpActivity screen = Robolectric.buildActivity(ChangeIpActivity.class, new Intent().putExtra("RemoteBean", remote)).setup().get();
        RecyclerView found = screen.findViewById(R.id.recycler_view);
        Backend.await(() -> found.getAdapter().getItemCount() > 0);
        IrRemotes.row(found, 0).performClick();
        assertEquals("127.0.0.1", ((EditText) screen.findViewById(R.id.ip_input)).getText().toString());
        ((EditText) screen.findViewById(R.id.freq_input)).setText("" + tv.port());
        // The right-hand title text saves the change.
        screen.findViewById(R.id.right_text).performClick();

        assertTrue(screen.isFinishing());
        RemoteBean stored = LitePal.where("remote_id=?", "900").findFirst(RemoteBean.class);
        assertEquals("127.0.0.1:" + tv.port(), stored.brand_id + ":" + stored.codeFre);
        for (RemoteKeyBean key : LitePal.where("remote_id=?", "900").find(RemoteKeyBean.class)) {
            assertEquals("127.0.0.1:" + tv.port(), key.ecode_id + ":" + key.fre);
        }
    }
}
