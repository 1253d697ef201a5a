/*
 * Starts two purchases back to back with Xiaomi pay set to succeed. The second falls inside the
 * channel's 1.5 s window and is cancelled under its own key, while the first completes and carries
 * the first key. Both items are priced first, so the charge log can show the first item's price.
 */
package com.jallatro.rawsniper.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.NativeBindings;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Engine;
import standin.GameServer;

/** A second purchase within 1.5 s is refused; the first purchase keeps its own answer. */
@RunWith(RobolectricTestRunner.class)
public class QuickSecondPurchaseTest {

    static final String SECOND_ITEM = "com.jallatro.google.free.rawsniper.gold30";
    private GameServer server;

    @After
    public void tearDown() {
        // Clears the static paid flag that the test sets.
        MiCommplatform.setPaid(false);
        server.stop();
    }

    @Test
    public void secondIsRefusedAndTheFirstCompletesUnderItsOwnKey() throws Exception {
        server = GameServer.start();
        HttpClientHelper.setHostPath(server.url());
        Host.start();
        Host.send("COMMERCE_PRODUCT_INFO_REQUEST", 2, PurchaseTest.ITEM, SECOND_ITEM);
        Host.send("GET_PAY_ITEM_INFO_RETURN", PurchaseTest.ITEM, "800", "勋章");
        Host.send("GET_PAY_ITEM_INFO_RETURN", SECOND_ITEM, "3000", "金币");
        MiCommplatform.setPaid(true);

        // the engine asks for both in one frame
        NativeBindings.SendJavaMessage("COMMERCE_PURCHASE", new Object[]{PurchaseTest.ITEM});
        NativeBindings.SendJavaMessage("COMMERCE_PURCHASE", new Object[]{SECOND_ITEM});
        // No sleep comes before these calls, unlike in PurchaseTest.purchase, so the second
        // purchase lands within the window.
        Host.idle();
        // The PostNativeResult calls are in order: index 0 holds the first purchase's key and
        // index 1 holds the second's.
        List<Object[]> keys = Engine.all("PostNativeResult");
        assertEquals(keys.get(1)[0], Engine.last("COMMERCE_PURCHASE_CANCELED")[0]);

        Host.waitFor(() -> Engine.last("COMMERCE_PURCHASE_COMPLETED") != null);
        Object[] completed = Engine.last("COMMERCE_PURCHASE_COMPLETED");
        assertEquals(PurchaseTest.ITEM, completed[0]);
        assertEquals(keys.get(0)[0], completed[1]);
        // A cost of 800 is charged as 8元, the price divided by 100.
        assertTrue(PurchaseTest.lastCharge().contains("勋章 8元"));
    }
}
