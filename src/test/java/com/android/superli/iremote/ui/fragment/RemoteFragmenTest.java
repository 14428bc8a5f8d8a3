/*
 * Seeds the database with one shortcut function and five remotes, adds RemoteFragmen to a bare
 * host, and checks where each tap leads. Shortcut rows either post an event or open the function
 * editor. Remote tiles open a control screen that depends on the remote, and a header icon opens
 * remote management. IrRemotes writes the stored rows, and an instance of it collects the events
 * the fragment posts.
 */
package com.android.superli.iremote.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.ui.activity.device.AddRemoteActivity;
import com.android.superli.iremote.ui.activity.device.RemoteManageActivity;
import com.android.superli.iremote.ui.activity.device.control.AcControlActivity;
import com.android.superli.iremote.ui.activity.device.control.OtherControlActivity;
import com.android.superli.iremote.ui.activity.device.control.RemoteControlActivity;
import com.android.superli.iremote.ui.activity.device.control.edit.FunInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.remote2.RemoteRepository;
import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class RemoteFragmenTest {

    @Test
    public void theRemoteTabSendsShortcutsAndOpensEachRemoteOnItsScreen() {
        // Runs before seeding, so any default remote it creates is already in place when the rows
        // below are added.
        RemoteRepository.getDefaultRemote();
        // The one seeded function, id 7. The shortcut list then holds 2 items, the second of which
        // opens FunInfoActivity.
        IrRemotes.fun(0, 7, "All off", 1, 100);
        IrRemotes.save(100, 5, "", "100:power_on:0:1");
        IrRemotes.save(200, 1, "", "1:Power:1:2");
        RemoteBean wifi = IrRemotes.save(300, 16, "", "0:Home:5:keypress/Home");
        // The third remote gets code type 103 and is written back by its remote_id. It is still
        // expected to open RemoteControlActivity.
        wifi.codeType = 103;
        wifi.updateAll("remote_id=?", "300");
        IrRemotes.save(400, 8, "", "1:Swing:0:3");
        RemoteBean hidden = IrRemotes.save(500, 1, "", "1:Power:1:4");
        // State 0 keeps remote 500 off the grid. That is why the grid holds four remotes plus the
        // add tile, five items in all.
        hidden.state = 0;
        hidden.updateAll("remote_id=?", "500");
        // Created before the fragment so it is ready to collect what the shortcut tap posts.
        IrRemotes events = new IrRemotes();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RemoteFragmen.newInstance()).commitNow();

        RecyclerView shortcuts = host.findViewById(R.id.fun_recycler);
        assertEquals(2, shortcuts.getAdapter().getItemCount());
        // Tapping the seeded function posts its RemoteFunBean instead of starting a screen.
        IrRemotes.row(shortcuts, 0).performClick();
        assertEquals(7, ((RemoteFunBean) events.posted.get(0)).fun_id);
        IrRemotes.row(shortcuts, 1).performClick();
        assertEquals(FunInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        RecyclerView remotes = host.findViewById(R.id.recycler_grid);
        Class<?>[] screens = {AcControlActivity.class, RemoteControlActivity.class, RemoteControlActivity.class,
                OtherControlActivity.class, AddRemoteActivity.class};
        assertEquals(screens.length, remotes.getAdapter().getItemCount());
        // Each tile's started intent is checked against the screen at the same index, with the
        // last tile adding a remote.
        for (int i = 0; i < screens.length; i++) {
            IrRemotes.row(remotes, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        host.findViewById(R.id.iv_fun_icon_8b).performClick();
        assertEquals(RemoteManageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
