/*
 * Robolectric test that each contact row on the settings screen either starts its intent or copies
 * text to the clipboard with a toast. Each tap pops the next started activity, so each check must
 * follow its own tap.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each contact row starts its intent or copies its text. */
@RunWith(RobolectricTestRunner.class)
public class CoreContactRowsTest extends CoreTestSupport {

    /**
     * getNextStartedActivity consumes the recorded intent, so each call returns only this tap's
     * intent, or null if the row started nothing.
     */
    private static Intent tap(MainActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rowsStartTheirIntentsOrCopy() {
        MainActivity a = start();
        // The feedback and email rows are both expected to address this same mailto: URI, built
        // from the email string resource.
        String mail = "mailto:" + a.getString(R.string.contact_email_account);

        Intent market = tap(a, R.id.settings_appmarket);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), market.getDataString());

        Intent feedback = tap(a, R.id.settings_feedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals(mail, feedback.getDataString());
        // The feedback body must carry device details, checked only by the presence of the SDK_INT
        // label.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("SDK_INT"));

        Intent email = tap(a, R.id.settings_emailaccount);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(mail, email.getDataString());

        Intent team = tap(a, R.id.settings_teamapps);
        // Only the prefix of the market search is fixed here, so the publisher part is not
        // checked.
        assertTrue(team.getDataString().startsWith("market://search?q=pub:"));

        // This row starts nothing. It puts the account string resource on the primary clip and
        // shows a toast.
        a.findViewById(R.id.settings_wechataccount).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.getString(R.string.contact_wechat_account), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.toast_wechat_account_copied), ShadowToast.getTextOfLatestToast());
    }
}
