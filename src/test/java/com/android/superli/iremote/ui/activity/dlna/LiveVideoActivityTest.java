/*
 * Drives the live-TV screen under Robolectric through its cast flows: choosing a receiver in
 * DlnasActivity, casting a channel row, opening a channel in LocalVideoActivity, and saving a
 * custom stream in DiyLiveVideoActivity. Each test opens the list through openLiveList, then
 * follows each started intent by building the next activity from it. The chosen receiver lives in
 * the CastManager singleton and casts are recorded in LelinkSourceSDK's played list. Both outlive
 * a single test, so reset clears them after each one. The receivers come from a system property
 * set before every test.
 */
package com.android.superli.iremote.ui.activity.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.LiveVideoBean;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.remote2.CastManager;
import testing.Backend;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void receivers() {
        // Two receivers separated by ';', each given as name, address and id joined by '@'. The
        // first test expects them as the two rows of the receiver list, with Bedroom second.
        System.setProperty("lelink.receivers", "Living room@192.168.1.20@aa:01;Bedroom@192.168.1.21@aa:02");
    }

    @After
    public void reset() {
        System.clearProperty("lelink.receivers");
        // CastManager is a singleton. A receiver chosen here would otherwise leak into the next
        // test and change whether a row click casts.
        CastManager.getInstance().setServiceInfo(null);
        // setPlayListener returns the SDK here, so one chain drops the proxy listener installed by
        // the cast test and empties the recorded casts.
        LelinkSourceSDK.getInstance().setPlayListener(null).played.clear();
    }

    /**
     * Kept so a test can drive the live activity's lifecycle later, as the receiver test does with
     * pause and resume.
     */
    private ActivityController<LiveVideoActivity> controller;

    /**
     * Builds and sets up the live screen, then waits through Backend.await for two channel rows.
     * Every test that indexes rows 0 and 1 depends on that wait.
     */
    private LiveVideoActivity openLiveList() throws InterruptedException {
        controller = Robolectric.buildActivity(LiveVideoActivity.class).setup();
        LiveVideoActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 2);
        return activity;
    }

    /** Choosing a receiver: the title's cast button lists what browsing found; a tap picks one. */
    @Test
    public void choosesTheReceiverFromTheCastButton() throws InterruptedException {
        LiveVideoActivity live = openLiveList();
        // With no receiver chosen, the title shows the selection prompt.
        assertEquals("Select a cast device", ((TextView) live.findViewById(R.id.title_text)).getText().toString());
        live.findViewById(R.id.left_menu).performClick();
        // The cast button starts DlnasActivity, which is built from the captured intent so it sees
        // the same extras.
        Intent next = shadowOf(live).getNextStartedActivity();
        DlnasActivity dlnas = Robolectric.buildActivity(DlnasActivity.class, next).setup().get();
        RecyclerView receivers = dlnas.findViewById(R.id.recyclerView);
        assertEquals(2, receivers.getChildCount());
        // Child 1 is Bedroom, the second entry in the property.
        receivers.getChildAt(1).performClick();
        assertEquals("Bedroom", CastManager.getInstance().getServiceInfo().getName());
        assertTrue(dlnas.isFinishing());
        // The live screen is paused and resumed, as when coming back from the receiver list,
        // before its title is expected to show the chosen name.
        controller.pause().resume();
        assertEquals("Bedroom", ((TextView) live.findViewById(R.id.title_text)).getText().toString());
    }

    /** A channel row casts its stream as video (102) once a receiver is chosen; the float menu drives it. */
    @Test
    public void castsALiveChannelToTheChosenReceiver() throws InterruptedException {
        LiveVideoActivity live = openLiveList();
        RecyclerView list = live.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        // Without a receiver, a row click casts nothing.
        assertTrue(LelinkSourceSDK.getInstance().played.isEmpty());

        // Sets the receiver directly, skipping the picker flow covered above.
        CastManager.getInstance().setServiceInfo(new LelinkServiceInfo("TV", "192.168.1.20", "aa:01"));
        list.getChildAt(0).performClick();
        LelinkPlayerInfo played = LelinkSourceSDK.getInstance().played.get(0);
        assertEquals("http://live.remote-site.example/news.m3u8", played.getUrl());
        assertEquals(102, played.getType());
        assertEquals("TV", played.getLelinkServiceInfo().getName());

        // A dynamic proxy stands in for the listener and records each callback's method name. This
        // lets the order of calls be compared without implementing the interface.
        List<String> events = new ArrayList<>();
        LelinkSourceSDK.getInstance().setPlayListener((ILelinkPlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILelinkPlayerListener.class}, (proxy, method, args) -> events.add(method.getName())));
        ViewGroup menu = live.findViewById(R.id.top_expandable_button);
        // The first child opens the float menu, which makes the third child visible.
        menu.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, menu.getChildAt(2).getVisibility());
        // Tapping the third child collapses the menu again and is expected to produce onPause.
        menu.getChildAt(2).performClick();
        assertEquals(View.GONE, menu.getChildAt(2).getVisibility());
        // The menu has to be reopened, because the previous tap closed it. The fourth child then
        // produces onStop.
        menu.getChildAt(0).performClick();
        menu.getChildAt(3).performClick();
        assertEquals(Arrays.asList("onPause", "onStop"), events);
    }

    /** The play button of a channel opens it in the full-screen player as a live stream. */
    @Test
    public void playsAChannelInThePlayer() throws InterruptedException {
        // Robolectric's shadow player needs media info for each data source. This provider answers
        // for all of them with a 60000 ms duration and no preparation delay, so the player can
        // reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        LiveVideoActivity live = openLiveList();
        RecyclerView list = live.findViewById(R.id.recyclerView);
        ((ViewGroup) list.getChildAt(1)).findViewById(R.id.play).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), next.getComponent().getClassName());
        LocalVideoActivity player = Robolectric.buildActivity(LocalVideoActivity.class, next).setup().get();
        // The VideoView is the first child of the content view.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());
        assertTrue(video.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    /** A custom stream is saved and cast when "cast" is ticked, else saved and played here; a saved one refills the form or is deleted. */
    @Test
    public void savesAndCastsACustomUrl() throws InterruptedException {
        LiveVideoActivity live = openLiveList();
        // The more button leads to the custom-stream screen.
        live.findViewById(R.id.moreButton).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        DiyLiveVideoActivity diy = Robolectric.buildActivity(DiyLiveVideoActivity.class, next).setup().get();
        // Saving with empty fields stores nothing.
        diy.findViewById(R.id.save).performClick();
        assertTrue(LitePal.findAll(LiveVideoBean.class).isEmpty());

        // With a receiver set and the cast box ticked, saving stores the entry and casts its url
        // as video (102).
        CastManager.getInstance().setServiceInfo(new LelinkServiceInfo("TV", "192.168.1.20", "aa:01"));
        ((EditText) diy.findViewById(R.id.title)).setText("Cam");
        ((EditText) diy.findViewById(R.id.url)).setText("http://cam.example/live.m3u8");
        ((CheckBox) diy.findViewById(R.id.castcheck)).setChecked(true);
        diy.findViewById(R.id.save).performClick();
        assertEquals("Cam", LitePal.findAll(LiveVideoBean.class).get(0).title);
        assertEquals("http://cam.example/live.m3u8", LelinkSourceSDK.getInstance().played.get(0).getUrl());
        assertEquals(102, LelinkSourceSDK.getInstance().played.get(0).getType());
        // A save that casts also closes the form.
        assertTrue(diy.isFinishing());

        // A fresh screen, built without an intent, lists the entry saved above from the database.
        DiyLiveVideoActivity again = Robolectric.buildActivity(DiyLiveVideoActivity.class).setup().get();
        RecyclerView saved = again.findViewById(R.id.recyclerView);
        // Tapping a saved row copies it back into the form.
        saved.getChildAt(0).performClick();
        assertEquals("http://cam.example/live.m3u8", ((EditText) again.findViewById(R.id.url)).getText().toString());
        // Deleting removes the record but leaves the form filled, which the save below relies on.
        saved.getChildAt(0).findViewById(R.id.delete_view).performClick();
        assertTrue(LitePal.findAll(LiveVideoBean.class).isEmpty());
        ((CheckBox) again.findViewById(R.id.checkbox)).setChecked(true);
        // The cast box is unticked in this new screen. With the other checkbox ticked, saving
        // starts a player intent that carries the url in filePath and islive set to true.
        again.findViewById(R.id.save).performClick();
        Intent play = shadowOf(again).getNextStartedActivity();
        assertEquals("http://cam.example/live.m3u8", play.getStringExtra("filePath"));
        assertTrue(play.getBooleanExtra("islive", false));
    }
}
