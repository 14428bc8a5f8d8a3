/*
 * Shows the app languages as a single-choice radio list of CodeName entries, matched by name. The
 * constructor reads the saved choice from AppSettings. A tap on either the row or its radio button
 * stores the new name, redraws every row so only one stays checked, and then notifies an optional
 * listener.
 */
package com.android.superli.btremote.ui.adapter;

import locale.CodeName;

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

/**
 *
 * 语言选择
 *
 */
public class LanguageAdpter extends SingleAdapter<CodeName>{
    private String selectedLanguage="";

    private OnLanguageSelectListener listener;

    public LanguageAdpter(Context context) {
        super(context, R.layout.item_language);
        // Stores and compares item.name, not a code, so the saved value must equal a CodeName name
        // exactly for its button to show as checked.
        selectedLanguage= AppSettings.getMultipleLanguage();
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final CodeName item, int position) {
        super.bindItem(holder, item, position);
        TextView tvName=(TextView) holder.getView(R.id.tv_name);
        RadioButton rbtn= (TintRadioButton) holder.getView(R.id.radiobutton);

        tvName.setText(item.name);

        if(selectedLanguage.equals(item.name)){
            rbtn.setChecked(true);
        }else{
            rbtn.setChecked(false);
        }

        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage=item.name;
                AppSettings.setMultipleLanguage(item.name);
                // The choice is saved before the redraw and before the listener runs, so the
                // listener can already read the new value from AppSettings.
                notifyDataSetChanged();
                if(listener!=null){
                    listener.onLanguageSelected(item);
                }
            }
        };

        ViewUtil.setOnClickListener(rbtn, onClickListener);
        ViewUtil.setOnClickListener(holder.getItemView(), onClickListener);
    }

    public void setOnLanguageSelectListener(OnLanguageSelectListener listener) {
        this.listener = listener;
    }


    public interface OnLanguageSelectListener {
        void onLanguageSelected(CodeName language);
    }
}
