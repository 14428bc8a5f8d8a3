/*
 * Checks the seeded pad's function list in three steps. A drag rewrites the stored sort of each
 * function. The modify icon opens the editor for its row. The delete icon removes the function
 * together with its actions.
 */
package com.android.superli.talvaro.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.FunBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class KeyManagementActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    @Test
    public void functionsAreReorderedEditedAndDeleted() {
        HidHost.diyPad();
        // A second function, 778, so the list holds two rows with the seeded 777 first.
        new FunBean(100L, 778L, "Go", "Go", "", "", 1, 0L).save();
        KeyManagementActivity activity = Robolectric.buildActivity(KeyManagementActivity.class, new Intent().putExtra("deviceID", 100L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Moving row 1 onto row 0 puts 778 first, and the stored sort values follow the shown
        // order: 778 gets 0, 777 gets 1.
        HidHost.drag(list, 1, 0);
        Screens.idle();
        assertEquals(0, (int) LitePal.where("funID=?", "778").findFirst(FunBean.class).sort);
        assertEquals(1, (int) LitePal.where("funID=?", "777").findFirst(FunBean.class).sort);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_modify).performClick();
        Intent editor = Screens.next(activity);
        assertEquals(KeyInfoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(778, editor.getLongExtra("funID", 0));

        // Row 1 now holds 777; deleting it removes its FunBean and every AcBean with its funID,
        // leaving one row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_del).performClick();
        assertNull(LitePal.where("funID=?", "777").findFirst(FunBean.class));
        assertTrue(LitePal.where("funID=?", "777").find(AcBean.class).isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
