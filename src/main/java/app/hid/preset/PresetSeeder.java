/*
 * Resets the LitePal tables to the built-in presets and deletes devices together with their
 * dependent rows. reloadPresets refills devices, keys, functions and actions in that order. The
 * delete helpers cascade downward, removing each function's actions and then the function itself
 * before the device row.
 */
package app.hid.preset;

import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.KeyBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PresetSeeder {

    /**
     * deleteDeviceWithFuns reads only this temporary object's deviceID, 6, so the other
     * constructor values have no effect.
     */
    public static void removeJoypadDevice(){
        Devicebean joyPadDevice = new Devicebean(6L,"Joypad","游戏手柄",20,1,1,0,1,"",0L);
        deleteDeviceWithFuns(joyPadDevice);
    }

    public static void deleteDeviceWithFuns(Devicebean device){
        List<FunBean> funs = LitePal.where("deviceID=?",""+device.deviceID).find(FunBean.class);
        // On a null or empty result no function is removed and only the device row is deleted.
        if(funs!=null&&funs.size()>0){
            for (FunBean fun:funs){
                deleteFunWithAcs(fun);
            }
        }
        LitePal.deleteAll(Devicebean.class,"deviceID=?",""+device.deviceID);
    }

    public static void deleteFunWithAcs(FunBean fun){
        List<AcBean> acs = LitePal.where("funID=?",""+fun.funID).find(AcBean.class);
        if(acs!=null&&acs.size()>0){
            for (AcBean ac:acs){
                ac.delete();
            }
        }
        fun.delete();
    }

    /**
     * Each table is cleared just before its presets are saved, so a rerun replaces rows instead of
     * duplicating them. Each list is built before its delete, so an exception while building
     * leaves that table untouched.
     */
    public static void reloadPresets(){
        //设备
        List<Devicebean> devices = DevicePresets.devices();
        LitePal.deleteAll(Devicebean.class);
        LitePal.saveAll(devices);
        //按键
        List<KeyBean> keys = HidKeyTable.createKeyList();
        LitePal.deleteAll(KeyBean.class);
        LitePal.saveAll(keys);
        //功能
        List<FunBean> funs = new ArrayList<>();
        funs.addAll(FunPresets.keyboardFuns());
        funs.addAll(FunPresets.numpadFuns());
        funs.addAll(FunPresets.arrowFuns());
        funs.addAll(FunPresets.mediaFuns());
        LitePal.deleteAll(FunBean.class);
        LitePal.saveAll(funs);
        //动作
        List<AcBean> acs = new ArrayList<>();
        acs.addAll(AcPresets.keyboardKeys());
        acs.addAll(AcPresets.numpadKeys());
        acs.addAll(AcPresets.arrowKeys());
        acs.addAll(AcPresets.mediaKeys());
        LitePal.deleteAll(AcBean.class);
        LitePal.saveAll(acs);
    }

}
