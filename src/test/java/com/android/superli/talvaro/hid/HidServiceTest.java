/*
 * Checks the HID keyboard path once HidHost has connected a bonded host. The connected address is
 * kept and stored as a BtDevice, and key events posted on EventBus become keyboard reports. Each
 * entry in host.reports is report id 2 followed by a modifier byte, a reserved byte and six key
 * slots. Held keys fill the slots in order of pressing.
 */
package com.android.superli.talvaro.hid;

import static org.junit.Assert.assertEquals;

import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.HidEventBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import bluetooth.hid.HidManager;
import testing.HidHost;

@RunWith(RobolectricTestRunner.class)
public class HidServiceTest {
    @Rule
    public final HidHost host = new HidHost();

    /**
     * Posts a key by funID and state, where the tests use 1 for down and 2 for up.
     */
    private void key(long funID, int state) {
        EventBus.getDefault().post(new HidEventBean(funID, state));
    }

    @Test
    public void connectingABondedHostRegistersTheAppAndStoresTheHost() throws Exception {
        host.connect();
        assertEquals(HidHost.MAC, HidManager.getInstance().connectedAddress);
        List<BtDevice> stored = LitePal.where("mac=?", HidHost.MAC).find(BtDevice.class);
        // One stored row for the address, holding state 5 after connecting.
        assertEquals(1, stored.size());
        assertEquals(5, (int) stored.get(0).state);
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
        // Shift sets the modifier byte, and A and S take slots one and two. Releasing A moves S
        // into slot one, releasing Shift clears the modifier, and releasing S empties the report.
        assertEquals(Arrays.asList("2: 02 00 00 00 00 00 00 00", "2: 02 00 04 00 00 00 00 00", "2: 02 00 04 16 00 00 00 00",
                "2: 02 00 16 00 00 00 00 00", "2: 00 00 16 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
    }

    @Test
    public void aSeventhHeldKeyFindsNoSlot() throws Exception {
        host.connect();
        // Seven keys are pressed, one more than there are slots.
        for (long fun : new long[]{1044, 1062, 1060, 1047, 1032, 1048, 1049}) { // A B C D E F G
            key(fun, 1);
        }
        // Report 5 carries the six keys. Pressing G produces report 6 with the same bytes, as no
        // slot is free.
        assertEquals("2: 00 00 04 05 06 07 08 09", host.reports.get(5));
        assertEquals("2: 00 00 04 05 06 07 08 09", host.reports.get(6));
        key(1044, 2);
        // Releasing A shifts the other five keys down and leaves the last slot empty; G is not
        // added back.
        assertEquals("2: 00 00 05 06 07 08 09 00", host.reports.get(7));
    }
}
