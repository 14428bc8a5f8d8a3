/*
 * Checks RemoteRepository on LitePal tables. A second getDefaultRemote call returns the stored
 * default instead of adding another. The default is kept with remote_id 0 and state 0.
 * deleteRemote clears the remote, key, function and action rows of one remote_id and leaves other
 * remotes alone.
 */
package app.remote2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.superli.btremote.R;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteRepositoryTest {

    @Test
    public void theDefaultRemoteIsCreatedOnceAndStaysOffTheManagedList() {
        RemoteRepository.getDefaultRemote();
        // The second call must reuse the row made by the first.
        RemoteBean remote = RemoteRepository.getDefaultRemote();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_remote), remote.deviceName);
        // The default remote is stored with remote_id 0.
        List<RemoteBean> defaults = LitePal.where("remote_id=0").find(RemoteBean.class);
        assertEquals(1, defaults.size());
        assertEquals(0, (int) defaults.get(0).state);
        assertEquals(9999, (int) defaults.get(0).etype_id);
        // Creating the default adds no row with any other id.
        assertTrue(LitePal.where("remote_id!=0").find(RemoteBean.class).isEmpty());
    }

    @Test
    public void deletingARemoteTakesOnlyItsRows() {
        saveRemote(7);
        // A second remote shows that the delete is limited to one id.
        saveRemote(8);
        RemoteBean remote = LitePal.where("remote_id=?", "7").findFirst(RemoteBean.class);
        RemoteRepository.deleteRemote(remote);
        assertTrue(LitePal.where("remote_id=?", "7").find(RemoteBean.class).isEmpty());
        assertTrue(LitePal.where("remote_id=?", "7").find(RemoteKeyBean.class).isEmpty());
        assertTrue(LitePal.where("remote_id=?", "7").find(RemoteFunBean.class).isEmpty());
        assertTrue(LitePal.where("remote_id=?", "7").find(RemoteAcBean.class).isEmpty());
        assertEquals(1, LitePal.findAll(RemoteBean.class).size());
        // Remote 8's action survives the delete of 7.
        assertEquals(1, LitePal.where("remote_id=?", "8").find(RemoteAcBean.class).size());
    }

    /** As a new remote is saved: the remote, then its keys, functions and actions in bulk. */
    private static void saveRemote(long id) {
        // The remote row is saved first, then its child rows, all under the same remote_id.
        RemoteBean remote = new RemoteBean();
        remote.remote_id = id;
        remote.state = 1;
        remote.save();
        RemoteKeyBean key = new RemoteKeyBean();
        key.remote_id = id;
        key.remote_key_id = 1;
        key.pulse = "9000,4500";
        key.fre = 38000;
        RemoteFunBean fun = new RemoteFunBean();
        fun.remote_id = id;
        fun.fun_id = 1;
        fun.cname = "电源";
        RemoteAcBean ac = new RemoteAcBean();
        ac.remote_id = id;
        // The action is linked to the function by fun_id 1 and to the remote by remote_id.
        ac.fun_id = 1;
        ac.type = RemoteAcBean.TYPE_KEY;
        // Each table is saved in bulk with saveAll, one list per table.
        LitePal.saveAll(Arrays.asList(key));
        LitePal.saveAll(Arrays.asList(fun));
        LitePal.saveAll(Arrays.asList(ac));
    }
}
