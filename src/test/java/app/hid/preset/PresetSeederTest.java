/*
 * Checks the preset data that PresetSeeder writes through LitePal. It covers the devices, their
 * functions, the actions of each function and the key library. The first test seeds twice and
 * expects the counts of a single seed. The second test deletes a device and checks that its
 * functions and actions go with it. It also rewrites the sort order the way the device list does
 * after a drag, and removes a stored joypad device.
 */
package app.hid.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.KeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresetSeederTest {

    @Test
    public void seedingFillsTheFiveDevicesWithTheirFunctionsKeysAndActions() {
        PresetSeeder.reloadPresets();
        // The second call must not duplicate rows, or the counts below would double.
        PresetSeeder.reloadPresets();
        // as the home grid reads them
        List<Devicebean> devices = LitePal.where("state=?", "1").find(Devicebean.class);
        // Sorted by Devicebean's own ordering; index 3 is the remote, deviceID 4.
        Collections.sort(devices);
        assertEquals(5, devices.size());
        assertEquals("Remote", devices.get(3).ename);
        assertEquals(4, (int) devices.get(3).fun);
        assertEquals(24, LitePal.where("deviceID=?", "4").find(FunBean.class).size());
        assertEquals(128, LitePal.findAll(FunBean.class).size());
        // One action per function in the seeded data, 128 of each.
        assertEquals(128, LitePal.findAll(AcBean.class).size());
        // as HidService reads a PPT "next page" press and a key of the code library
        List<AcBean> next = LitePal.where("funID=?", "5012").find(AcBean.class);
        assertEquals(1, next.size());
        assertEquals("79", next.get(0).values);
        KeyBean shift = LitePal.where("keyID=?", "1002").findFirst(KeyBean.class);
        assertEquals(3, (int) shift.type);
        assertEquals(2, (int) shift.values);
        assertEquals(1, (int) shift.from);
        assertEquals(223, LitePal.findAll(KeyBean.class).size());
        // 8 of the 223 keys have type 3.
        assertEquals(8, LitePal.where("type=?", "3").find(KeyBean.class).size());
    }

    @Test
    public void deletingADeviceRemovesItsFunctionsAndActionsAndReorderingKeepsTheRest() {
        PresetSeeder.reloadPresets();
        List<Devicebean> devices = LitePal.findAll(Devicebean.class);
        Collections.sort(devices);
        // remove(4) takes the fifth device, deviceID 5, and leaves four devices in the list.
        PresetSeeder.deleteDeviceWithFuns(devices.remove(4));
        assertNull(LitePal.where("deviceID=?", "5").findFirst(Devicebean.class));
        assertTrue(LitePal.where("deviceID=?", "5").find(FunBean.class).isEmpty());
        // Function 5012's action went with device 5.
        assertTrue(LitePal.where("funID=?", "5012").find(AcBean.class).isEmpty());
        assertEquals(24, LitePal.where("deviceID=?", "4").find(FunBean.class).size());
        // the device list's drag: the remote to the top, each row's sort rewritten to its index
        devices.add(0, devices.remove(3));
        for (int i = 0; i < devices.size(); i++) {
            Devicebean devicebean = devices.get(i);
            devicebean.sort = i;
            // updateAll by deviceID writes the new sort value to that device's stored row.
            devicebean.updateAll("deviceID=?", devicebean.deviceID + "");
        }
        Devicebean remote = LitePal.where("deviceID=?", "4").findFirst(Devicebean.class);
        assertEquals(0, (int) remote.sort);
        assertEquals("遥控器", remote.cname);
        assertEquals(3, (int) LitePal.where("deviceID=?", "3").findFirst(Devicebean.class).sort);

        // the joypad an older version stored goes at launch
        new Devicebean(6L, "Joypad", "游戏手柄", 20, 1, 1, 0, 1, "", 0L).save();
        // Saving a device with ID 6 first gives removeJoypadDevice a row to remove.
        PresetSeeder.removeJoypadDevice();
        assertNull(LitePal.where("deviceID=?", "6").findFirst(Devicebean.class));
    }
}
