/*
 * Checks that the share list fragment pages and refreshes its rows against the test backend. The
 * test first posts ten pads to the share server and waits until all ten succeed. It then hosts the
 * fragment in a plain activity and drives the SmartRefreshLayout by code. waitFor keeps the main
 * looper running so that network answers delivered to the main thread reach the adapter. When
 * paging is done, a tap on the first row must show the share dialog, and the dialog's button must
 * start ShareListActivity.
 */
package com.android.superli.btremote.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.tap;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.ShareListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.BaseApiPresenter;
import http.Http;
import model.Response;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmenTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Polls at most 300 times. Each round sleeps 10 ms of real time and then advances the main
     * looper by 100 ms of virtual time, so posted callbacks get run. If the count never matches,
     * the final assert reports the count actually reached.
     */
    private static void waitFor(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownStartsOver() throws Exception {
        loggedInAsAlice(true);
        AtomicInteger shared = new AtomicInteger();
        for (int i = 0; i < 10; i++) {
            // onFailure does nothing, so a failed post leaves the counter below ten and the wait
            // that follows never sees its condition come true.
            Http.post("http://share-server.example:83/app/shareHidDevice").param("name", "Pad " + i).param("icon", "3")
                    .param("summary", "").param("keys", "[]").execute(new BaseApiPresenter() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            shared.incrementAndGet();
                        }

                        @Override
                        public void onFailure(Response<String> response) {
                        }
                    });
        }
        // Blocks until all ten posts have reported success, so the fragment's first page is built
        // from the full set.
        Backend.await(() -> shared.get() == 10);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ShareFragmen.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = host.findViewById(R.id.smartrefreshlayout);
        // The first page holds ten rows. Loading more brings the list to twelve, and the pull-down
        // must bring it back to the first ten.
        waitFor(list, 10);
        refresh.autoLoadMore();
        waitFor(list, 12);
        // Two seconds of looper time pass after the load-more and before autoRefresh is triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        waitFor(list, 10);

        list.getChildAt(0).performClick();
        assertNotNull(dialog(host, "BtShareDialog"));
        // The dialog's button is looked up from the host window's decor view.
        tap(host.getWindow().getDecorView(), R.id.iv_bandan);
        assertEquals(ShareListActivity.class.getName(), next(host).getComponent().getClassName());
    }
}
