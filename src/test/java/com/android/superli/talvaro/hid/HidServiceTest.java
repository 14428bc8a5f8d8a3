package com.android.superli.talvaro.hid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.HidEventBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import bluetooth.hid.HidManager;
import testing.HidHost;

@RunWith(RobolectricTestRunner.class)
public class HidServiceTest {
    @Rule
    public final HidHost host = new HidHost();

    private void key(long funID, int state) {
        EventBus.getDefault().post(new HidEventBean(funID, state));
    }

    @Test
    public void connectingABondedHostRegistersTheAppAndStoresTheHost() throws Exception {
        host.connect();
        assertEquals(HidHost.MAC, HidManager.getInstance().connectedAddress);
        BtDevice stored = LitePal.where("mac=?", HidHost.MAC).findFirst(BtDevice.class);
        assertEquals(5, (int) stored.state);
    }

    @Test
    public void heldKeysShareOneReport() throws Exception {
        host.connect();
        key(1057, 1); // Shift
        key(1044, 1); // A
        key(1046, 1); // S
        key(1044, 2);
        key(1057, 2);
        key(1046, 2);
        assertEquals(Arrays.asList("2: 02 00 00 00 00 00 00 00", "2: 02 00 04 00 00 00 00 00", "2: 02 00 04 16 00 00 00 00",
                "2: 02 00 16 00 00 00 00 00", "2: 00 00 16 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
    }
}
