/*
 * Supplies the five preset device rows, ids 1 to 5, each built with the same creation timestamp.
 */
package app.hid.preset;

import com.android.superli.talvaro.bean.hid.Devicebean;

import java.util.ArrayList;
import java.util.List;

public class DevicePresets {

    public static List<Devicebean> devices(){
        List<Devicebean> devices = new ArrayList<>();
        long current_time = System.currentTimeMillis();
        // Each row has an English and a Chinese label, and its seventh and eighth arguments run
        // 0–4 and 1–5 in list order.
        devices.add(new Devicebean(1L,"Keyboard","键盘",14,1,1,0,1,"",current_time));
        devices.add(new Devicebean(2L,"Mouse","鼠标",11,1,1,1,2,"",current_time));
        devices.add(new Devicebean(3L,"Keypad","小键盘",24,1,1,2,3,"",current_time));
        devices.add(new Devicebean(4L,"Remote","遥控器",17,1,1,3,4,"",current_time));
        devices.add(new Devicebean(5L,"PPT","PPT",6,1,1,4,5,"",current_time));
        return devices;
    }

}
