package app.hid.preset;

import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.FunBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The default functions: one for each preset action of AcPresets, with its id, label and position,
 * on the default device of DevicePresets that shows it (keyboard 1, keypad 3, remote 4, PPT 5).
 */
public class FunPresets {

    public static List<FunBean> keyboardFuns() {
        return funs(1L, AcPresets.keyboardKeys());
    }

    public static List<FunBean> numpadFuns() {
        return funs(3L, AcPresets.numpadKeys());
    }

    public static List<FunBean> arrowFuns() {
        return funs(4L, AcPresets.arrowKeys());
    }

    public static List<FunBean> mediaFuns() {
        return funs(5L, AcPresets.mediaKeys());
    }

    private static List<FunBean> funs(long deviceID, List<AcBean> acs) {
        List<FunBean> funs = new ArrayList<>();
        for (AcBean ac : acs) {
            funs.add(new FunBean(deviceID, ac.funID, ac.content, ac.content, "", "", ac.sort, ac.time));
        }
        return funs;
    }
}
