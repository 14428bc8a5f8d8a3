/*
 * Shows the key tone choices as a single-choice radio list. The chosen tone name starts from
 * AppSettings and is compared with each KeyTone's name to decide which button is checked. On a
 * tap, the new name is saved back to AppSettings, every row is redrawn, and then an optional
 * listener is told.
 */
package com.android.superli.btremote.ui.adapter;

import app.settings.AppSettings;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.KeyTone;

/**
 *
 * 按键音
 *
 */
public class KeyToneAdpter extends SingleAdapter<KeyTone>{

    /**
     * Holds a name, not a position, so the check follows the tone even if the list order changes.
     * If no item's name matches, no button is checked.
     */
    private String selectedKeyTone="";

    public OnKeyToneSelectListener listener;

    public KeyToneAdpter(Context context) {
        super(context, R.layout.item_key_tone);
        selectedKeyTone=AppSettings.getKeySound();
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final KeyTone item, int position) {
        super.bindItem(holder, item, position);
        TextView tvName=(TextView) holder.getView(R.id.tv_name);
        RadioButton rbtn= (TintRadioButton) holder.getView(R.id.radiobutton);

        tvName.setText(item.name);

        if(selectedKeyTone.equals(item.name)){
            rbtn.setChecked(true);
        }else{
            rbtn.setChecked(false);
        }

        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedKeyTone=item.name;
                AppSettings.setKeySound(selectedKeyTone);
                // Redrawing all rows is what unchecks the previously selected button, since each
                // row's checked state comes only from selectedKeyTone.
                notifyDataSetChanged();
                if(listener!=null){
                    listener.onKeyToneSelected(item);
                }
            }
        };

        ViewUtil.setOnClickListener(rbtn, onClickListener);
        ViewUtil.setOnClickListener(holder.getItemView(), onClickListener);
    }

    public void setOnKeyToneSelectListener(OnKeyToneSelectListener listener) {
        this.listener = listener;
    }

    public interface OnKeyToneSelectListener {
        void onKeyToneSelected(KeyTone tone);
    }

}
