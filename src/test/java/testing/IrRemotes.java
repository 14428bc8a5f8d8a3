/*
 * Seeds stored IR remotes through bean save() calls and collects the key and function events the
 * remote screens post. One save stores a remote plus, for each key string, a key row, a function
 * and one action linking that function to the key. row and press reach list rows and dialog
 * buttons.
 */
package testing;

import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Stored remotes as the add screens save them, and the key events the screens post. */
public class IrRemotes {
    public final List<Object> posted = new ArrayList<>();

    public IrRemotes() {
        // Registering here makes both @Subscribe methods receive every RemoteKeyBean and
        // RemoteFunBean posted on the default bus, in delivery order.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onKey(RemoteKeyBean key) {
        posted.add(key);
    }

    @Subscribe
    public void onFun(RemoteFunBean fun) {
        posted.add(fun);
    }

    /** A remote with its keys ("key_id:name:location:pulse"), each with the function and action rows of a save. */
    public static RemoteBean save(long id, int etype, String exts, String... keys) {
        RemoteBean remote = new RemoteBean();
        remote.remote_id = id;
        remote.deviceName = "Remote " + id;
        remote.etype_id = etype;
        remote.codeType = 1;
        remote.codeFre = 38000;
        remote.codeExts = exts;
        remote.brand_id = "1";
        remote.ecode_id = "1001";
        remote.icon_id = etype;
        remote.room_id = 1;
        remote.state = 1;
        remote.sort = 0;
        remote.time = id;
        remote.save();
        for (int i = 0; i < keys.length; i++) {
            String[] k = keys[i].split(":");
            // Key ids count up from the remote id: remote 10 with two keys gives keys 10 and 11.
            long keyId = id + i;
            RemoteKeyBean key = new RemoteKeyBean();
            key.remote_key_id = keyId;
            key.remote_id = id;
            key.key_id = k[0];
            key.key_ename = key.key_cname = k[1];
            key.location = Integer.parseInt(k[2]);
            key.pulse = k[3];
            key.fre = 38000;
            key.type = 1;
            key.format = 1;
            key.code_info = "0&&0";
            key.etype_id = etype;
            key.ecode_id = "1001";
            key.sort = i;
            key.time = id;
            key.save();
            // A key with a location above 0 gets a function whose id is that location and type 0;
            // otherwise the function takes the key's id and type 3. With "a:Power:0:p" and
            // "b:Mute:4:q" on remote 10, function 10 has type 3 and function 4 type 0.
            fun(id, key.location > 0 ? key.location : keyId, k[1], key.location > 0 ? 0 : 3, keyId);
        }
        return remote;
    }

    /** A function of the remote that sends one of its keys. */
    public static void fun(long remoteId, long funId, String name, int type, long keyId) {
        RemoteFunBean fun = new RemoteFunBean();
        fun.remote_id = remoteId;
        fun.fun_id = funId;
        fun.ename = fun.cname = name;
        fun.icon = "";
        fun.content = "";
        fun.type = type;
        fun.sort = 0;
        fun.time = funId;
        fun.save();
        RemoteAcBean ac = new RemoteAcBean();
        ac.remote_id = remoteId;
        ac.fun_id = funId;
        // The action reuses the function id as its own, so each function gets one action, pointing
        // through vremote_key_id at its key.
        ac.ac_id = funId;
        ac.type = 1;
        ac.vremote_id = remoteId;
        ac.vremote_key_id = keyId;
        ac.content = "";
        ac.sort = 0;
        ac.time = funId;
        ac.save();
    }

    /** The row at a position of a list, laid out tall enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 by 8000 layout gives the rows room, so the holder at the asked position is
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog shown last. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be a platform or an AppCompat AlertDialog, and each needs its own
        // cast to reach getButton.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Idling runs what the click posts to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
