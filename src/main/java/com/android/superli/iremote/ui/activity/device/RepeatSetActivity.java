/*
 * Shows a picker of repeat counts for the remote passed in as the "RemoteBean" extra, and stores
 * the choice in the code_info of that remote's key rows. bindUI fills the picker with six values
 * and writes every selection to all key rows whose remote_id matches. initData reads the current
 * value back from the first such row and selects it.
 */
package com.android.superli.iremote.ui.activity.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.view.scroll.ScrollPickerView;
import com.android.superli.btremote.ui.view.scroll.StringScrollPicker;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class RepeatSetActivity extends XActivity {
    private RemoteBean remote;
    private StringScrollPicker repeatPicker;
    @Override
    public void initData() {
        Intent intent=getIntent();
        if(intent!=null)
        {
            remote=(RemoteBean)intent.getSerializableExtra("RemoteBean");
            if(remote!=null)
            {
                int selectV=0;
                // Only the first key row is read, because the listener writes the same value to
                // every row of this remote.
                RemoteKeyBean bean= LitePal.where("remote_id=?",""+remote.remote_id).findFirst(RemoteKeyBean.class);
                if(bean!=null)
                {
                    String v=bean.code_info;
                    if(!TextUtils.isEmpty(v))
                    {
                        String[] info=v.split("&&");
                        if(info!=null&&info.length>0)
                        {
                            // The part before the first "&&" is the stored count, so "3&&…"
                            // selects 3. A part that is not a number makes parseInt throw.
                            selectV=Integer.parseInt(info[0]);
                        }

                    }
                }
                repeatPicker.setSelectedPosition(selectV);

            }
        }
    }

    @Override
    public void bindUI(View rootView) {

        repeatPicker=findViewById(R.id.repeat_set_number);
        List<String> list=new ArrayList<>();
        // Entries "0" to "5" sit at positions 0 to 5, so the position is stored directly as the
        // count.
        int count=6;
        for (int i=0;i<count;i++)
        {
          list.add(i+"");
        }
        repeatPicker.setData(list);
        repeatPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                // updateAll writes this code_info to every row with the remote's remote_id. The
                // whole string is replaced, so a stored "3&&…" becomes just the new count.
                RemoteKeyBean bean=new RemoteKeyBean();
                bean.code_info=position+"";
                bean.updateAll("remote_id=?",""+remote.remote_id);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_repeat_set;
    }

    @Override
    public int getTitleRes() {
        return R.string.ir_repeat_title;
    }
}
