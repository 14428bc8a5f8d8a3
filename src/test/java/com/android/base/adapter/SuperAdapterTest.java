package com.android.base.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import listitem.ItemBinder;
import listitem.ListItem;

@RunWith(RobolectricTestRunner.class)
public class SuperAdapterTest {

    @Test
    public void eachItemIsBoundInItsOwnLayoutAndSpan() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        ItemBinder<String> title = (c, holder, text, position) -> ((TextView) holder.getView(R.id.title_text)).setText(text);
        ItemBinder<String> key = (c, holder, text, position) -> ((TextView) holder.getView(R.id.tv_theme)).setText(position + " " + text);
        List<ListItem> items = Arrays.asList(new ListItem(R.layout.title_bar, 2, "Keys", title),
                new ListItem(R.layout.item_theme, 1, "Up", key), new ListItem(R.layout.item_theme, 1, "Down", key));
        SuperAdapter adapter = new SuperAdapter(activity, new int[]{R.layout.title_bar, R.layout.item_theme});
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpanSize();
            }
        });
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        adapter.setData(items);
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals("Keys", ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("1 Up", ((TextView) list.getChildAt(1).findViewById(R.id.tv_theme)).getText().toString());
        assertEquals("2 Down", ((TextView) list.getChildAt(2).findViewById(R.id.tv_theme)).getText().toString());
        assertEquals(list.getChildAt(1).getTop(), list.getChildAt(2).getTop());
    }
}
