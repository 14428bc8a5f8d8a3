/*
 * Shows a consent prompt that back presses and outside taps cannot close; its message has two
 * embedded phrases that open the user agreement and the privacy policy. Declining finishes every
 * activity held by ActivityStack. Agreeing stores consent through AppSettings.setAgree, closes the
 * dialog and then notifies the AgreeListener given to setListener, if there is one. onClick reads
 * the listener field at tap time, so setListener must be called before the confirm button is
 * tapped.
 */
package com.android.superli.talvaro.ui.dialog;

import theme.ThemeColors;

import app.settings.ActivityStack;
import app.settings.AppSettings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.btremote.ui.dialog.MDialogFragment;

public class PrivacyDialog extends MDialogFragment implements View.OnClickListener {


    /**
     * Optional callback that runs after consent is saved; while it is null, agreeing only records
     * the choice and closes the dialog.
     */
    private AgreeListener listener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Declining closes all tracked activities instead of letting the app go on without
            // consent.
            ActivityStack.INSTANCE.finishAll();
            dismiss();
        } else if (id == R.id.tv_confirm) {
            AppSettings.setAgree(true);
            // Consent is saved before dismissal and the callback, so any code run by onAgree
            // already sees it recorded.
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this, a back press or an outside tap would close the prompt with neither choice
        // taken.
        setCancelable(false);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));


        View cancel = view.findViewById(R.id.tv_cancel);
        View confirm = view.findViewById(R.id.tv_confirm);
        ViewUtil.setOnClickListener(cancel, this);
        ViewUtil.setOnClickListener(confirm, this);


        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        String msg = String.format(getString(R.string.yinsixinxi));
        String user = getString(R.string.fyonghuxieyi);
        String privace = getString(R.string.fyinsizhengce);
        // The spans below rely on both phrases appearing in the message. Each span starts at the
        // phrase's first occurrence and runs for the phrase's length, so a 6-character phrase
        // found at index 10 covers 10 to 16.
        int start = msg.indexOf(user);

        int start2 = msg.indexOf(privace);

        final SpannableString info = new SpannableString(msg);

        // A color span and a click span share each range, so each linked phrase is tinted with the
        // theme URL color and also reacts to taps.
        info.setSpan(new ForegroundColorSpan(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_url)), start, start + user.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        info.setSpan(new ForegroundColorSpan(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_url)), start2, start2 + privace.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        info.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppSettings.openUserPolicy(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, start, start + user.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        info.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppSettings.openPrivacyPolicy(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, start2, start2 + privace.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the flash when a link is pressed, and LinkMovementMethod
        // is what lets the ClickableSpans receive taps at all.
        tv_msg.setHighlightColor(Color.TRANSPARENT);
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        tv_msg.setText(info);

    }

    /**
     * Returns this so the call can be chained after construction, as in new
     * PrivacyDialog().setListener(l).
     */
    public PrivacyDialog setListener(AgreeListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy, container, false);
    }


    public interface AgreeListener {
        void onAgree();
    }
}
