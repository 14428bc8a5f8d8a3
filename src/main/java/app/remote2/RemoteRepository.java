/*
 * Stores remotes in the LitePal database, deleting a remote together with its rows and creating
 * the default remote the first time it is requested.
 */
package app.remote2;

import com.android.base.utils.Utils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.litepal.LitePal;

public class RemoteRepository {

    public static void deleteRemote(RemoteBean bean) {
        // The id is passed as a string argument for each remote_id=? condition.
        long remote_id = bean.remote_id;
        // The AC, function and key rows that share this remote_id are removed before the bean
        // itself, so no child rows are left pointing at a deleted remote.
        LitePal.deleteAll(RemoteAcBean.class, "remote_id=?", remote_id + "");
        LitePal.deleteAll(RemoteFunBean.class, "remote_id=?", remote_id + "");
        LitePal.deleteAll(RemoteKeyBean.class, "remote_id=?", remote_id + "");
        bean.delete();
    }

    public static RemoteBean getDefaultRemote() {
        // Remote_id 0 is reserved for the default remote. If a row with that id exists it is
        // returned, so only the first call on an empty table creates and saves one.
        RemoteBean stored = LitePal.where("remote_id=?", 0 + "").findFirst(RemoteBean.class);
        if (stored != null) {
            return stored;
        }
        long time = System.currentTimeMillis();
        final RemoteBean defaultRemote = new RemoteBean();
        defaultRemote.accountID = "";
        defaultRemote.remote_id = 0L;
        // The name comes from a string resource, which needs the application context that Utils
        // holds.
        defaultRemote.deviceName = Utils.getContext().getString(R.string.default_remote);
        defaultRemote.icon_id = 1;
        defaultRemote.sort = 0;
        defaultRemote.time = time;
        defaultRemote.logo = "";
        defaultRemote.brand_id = "";
        defaultRemote.brand_ename = "";
        defaultRemote.brand_cname = "";
        defaultRemote.ecode_id = "";
        defaultRemote.emodel_id = "";
        defaultRemote.model_name = "";
        // 9999 is the id that IconCatalog.findIcon maps to its own icon instead of the fallback.
        defaultRemote.etype_id = 9999;
        defaultRemote.etype_ename = "";
        defaultRemote.etype_cname = "";
        defaultRemote.etype_logo = "";
        defaultRemote.codeFre = 0;
        defaultRemote.codeType = 0;
        defaultRemote.codeExts = "";
        // Room 1 is the id that RoomCatalog returns as its default room.
        defaultRemote.room_id = 1;
        defaultRemote.state = 0;
        // Saved before returning, so the next call finds this row instead of creating another.
        defaultRemote.save();
        return defaultRemote;
    }
}
