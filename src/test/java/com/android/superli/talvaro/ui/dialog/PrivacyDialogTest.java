/*
 * Shows the privacy dialog over a ThemeActivity and checks its two links and its confirm button.
 * Agreement is kept in AppSettings, so a later start of the app can read it.
 */
package com.android.superli.talvaro.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.tap;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.superli.btremote.ui.activity.ThemeActivity;
import com.android.superli.talvaro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void eachLinkOpensItsTextAndAgreeingIsRememberedForTheSplash() {
        loggedInAsAlice(false);
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        // A one-element array lets the listener lambda record the callback, since a lambda can
        // only capture effectively final locals.
        boolean[] agreed = {false};
        new PrivacyDialog().setListener(() -> agreed[0] = true).show(activity.getSupportFragmentManager(), "PrivacyDialog");
        View view = dialog(activity, "PrivacyDialog");
        TextView msg = view.findViewById(R.id.tv_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        org.junit.Assert.assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(msg);
            String linkText = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            String file = next(activity).getStringExtra("msg");
            // The started screen's msg extra names a text file: the link whose text is
            // R.string.fyonghuxieyi must open one starting with user_policy, the other link one
            // starting with privacy_policy.
            assertTrue(linkText + " opens " + file, file.startsWith(linkText.equals(activity.getString(R.string.fyonghuxieyi)) ? "user_policy" : "privacy_policy"));
        }

        // Showing the dialog and following its links store nothing; only the confirm tap sets the
        // flag and calls the listener.
        assertFalse(AppSettings.isAgree());
        tap(view, R.id.tv_confirm);
        assertTrue(AppSettings.isAgree());
        assertTrue(agreed[0]);
    }
}
