/*
 * Checks the pay dialogs the engine drives: JALLATRO_PAY_WATE shows a WateDlg with the given text,
 * JALLATRO_PAY_WATE_DISMISS hides that same dialog, and JALLATRO_PAY_TIMEOUT shows an AlertDialog
 * with the given message.
 */
package com.jallatro.rawsniper.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.privera.android.horque.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's pay wait dialog, its dismissal, and the pay time-out notice. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest {

    @Test
    public void waitDialogShowsUntilDismissedAndTimeOutIsNoticed() {
        Host.start();
        Host.send("JALLATRO_PAY_WATE", "正在确认支付结果…");
        WateDlg wait = Host.showing(WateDlg.class);
        assertEquals("正在确认支付结果…", Host.text(wait, "xa_wate_text"));

        Host.send("JALLATRO_PAY_WATE_DISMISS");
        assertFalse(wait.isShowing());

        Host.send("JALLATRO_PAY_TIMEOUT", "支付超时，请稍后查看");
        AlertDialog notice = Host.showing(AlertDialog.class);
        assertTrue(notice.isShowing());
        // An AlertDialog shows its message in the platform's android.R.id.message view, so the
        // text is read from there.
        assertEquals("支付超时，请稍后查看", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }
}
