/*
 * Tests the key library screen, opened by open with state 1, a preset value and an acID of "7"
 * that the result must carry back. Picking keys on the keyboard page sends each one to the
 * connected HidHost, and saving returns them joined in keyID; a media pick on the second page
 * comes back with type 2 and survives a pause; the third page shows tips. The last test creates a
 * custom key in CreateKeyActivity, edits it and deletes it, reading the LitePal row after each
 * step.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.KeyBean;
import com.android.superli.talvaro.ui.activity.hid.CreateKeyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

import testing.Backend;
import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class CodeLibraryActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    /**
     * Returns the controller rather than the activity so tests can pause and resume it later.
     */
    private static ActivityController<CodeLibraryActivity> open(String value) {
        return Robolectric.buildActivity(CodeLibraryActivity.class,
                new Intent().putExtra("state", 1).putExtra("value", value).putExtra("acID", "7")).setup();
    }

    @Test
    public void pickedKeyboardKeysAreSentAndHandedBack() throws Exception {
        host.connect();
        CodeLibraryActivity activity = open("").get();
        View root = Screens.root(activity);
        // Lets the first page bind its tiles before "LCtrl" is looked up.
        Screens.idle();
        ((View) HidHost.labelled(root, "LCtrl").getParent()).performClick();
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).scrollToPosition(13);
        Screens.idle();
        ((View) HidHost.labelled(root, "C").getParent()).performClick();
        Screens.tap(root, R.id.tv_save);
        // LCtrl goes out in the first byte and C as 06 in the third, each followed by an all-zero
        // release.
        assertEquals(Arrays.asList("2: 01 00 00 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00",
                "2: 00 00 06 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1002, shadowOf(activity).getResultCode());
        // The keyID joins the two picks with "&"; the second part, 6, is the value C sent in its
        // report.
        assertEquals("1001&6", result.getStringExtra("keyID"));
        assertEquals("7", result.getStringExtra("acID"));
        assertEquals(1, result.getIntExtra("type", 0));
    }

    @Test
    public void aMediaKeyIsHandedBackAndTheTipsShow() throws Exception {
        // Volume- comes chosen; the user's pick of Mute outlasts a pause
        ActivityController<CodeLibraryActivity> library = open("2032");
        CodeLibraryActivity activity = library.get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The second page holds the media keys; the idle lets it bind before "Mute" is looked up.
        pager.setCurrentItem(1);
        Screens.idle();
        ((View) HidHost.labelled(pager, "Mute").getParent()).performClick();
        // A pause and resume must not put the preset back in place of the pick.
        library.pause().resume();
        Screens.tap(Screens.root(activity), R.id.tv_save);
        assertEquals("2008", shadowOf(activity).getResultIntent().getStringExtra("keyID"));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("type", 0));
        pager.setCurrentItem(2);
        // The tips text arrives asynchronously, so the test waits for "HID" before checking the
        // shortcut.
        Backend.await(() -> Screens.text(pager, R.id.tv_msg).contains("HID"));
        assertTrue(Screens.text(pager, R.id.tv_msg).contains("Ctrl + C"));
    }

    @Test
    public void aCustomKeyIsCreatedEditedAndDeleted() throws Exception {
        ActivityController<CodeLibraryActivity> library = open("");
        ViewPager pager = library.get().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        Screens.idle();
        // Child 1 of the pager is the second page, whose list ends with the tile that creates a
        // key.
        RecyclerView keys = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerview);
        // Scrolled first so the last position has a bound view holder to click.
        keys.scrollToPosition(keys.getAdapter().getItemCount() - 1);
        Screens.idle();
        keys.findViewHolderForAdapterPosition(keys.getAdapter().getItemCount() - 1).itemView.performClick();
        // Robolectric only records the started intent, so it is handed to a CreateKeyActivity
        // built here.
        CreateKeyActivity create = Robolectric.buildActivity(CreateKeyActivity.class, Screens.next(library.get())).setup().get();
        Screens.type(Screens.root(create), R.id.et_name, "Eject");
        Screens.type(Screens.root(create), R.id.et_value, "184");
        Screens.tap(Screens.root(create), R.id.tv_confirm);
        // A custom key is stored with type 5, so the new row is found by that type.
        KeyBean made = LitePal.where("type=?", "5").findFirst(KeyBean.class);
        assertEquals("Eject", made.getName());
        assertEquals(184, (int) made.values);

        // Pause and resume reload the list so the new key's tile appears.
        library.pause().resume();
        keys.scrollToPosition(keys.getAdapter().getItemCount() - 1);
        Screens.idle();
        View tile = (View) HidHost.labelled(keys, "Eject").getParent();
        tile.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the edit item; the editor opens holding the
        // saved value.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_edit));
        CreateKeyActivity edit = Robolectric.buildActivity(CreateKeyActivity.class, Screens.next(library.get())).setup().get();
        assertEquals("184", Screens.text(Screens.root(edit), R.id.et_value));
        Screens.type(Screens.root(edit), R.id.et_value, "185");
        Screens.tap(Screens.root(edit), R.id.tv_confirm);
        // The edit updates the same row, found by its keyID.
        assertEquals(185, (int) LitePal.where("keyID=?", made.keyID + "").findFirst(KeyBean.class).values);

        tile.performLongClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_del));
        // Delete removes that row.
        assertNull(LitePal.where("keyID=?", made.keyID + "").findFirst(KeyBean.class));
    }
}
