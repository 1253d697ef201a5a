package com.jallatro.rawsniper.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.Engine;
import standin.GameServer;

/** A purchase goes through the order check and Xiaomi pay; unpaid cancels, paid completes, SET_PAY_TYPE sets the cost. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    static final String ITEM = "com.jallatro.google.free.rawsniper.medal1";
    private GameServer server;

    @After
    public void tearDown() {
        // The paid flag is static on MiCommplatform, so it is reset for later tests.
        MiCommplatform.setPaid(false);
        server.stop();
    }

    @Test
    public void unpaidCancelsPaidCompletesAndTheSetCostIsCharged() throws Exception {
        server = GameServer.start();
        HttpClientHelper.setHostPath(server.url());
        Host.start();
        Host.send("COMMERCE_PRODUCT_INFO_REQUEST", 1, ITEM);
        // The price 1200 is charged as 12元, i.e. divided by 100.
        Host.send("GET_PAY_ITEM_INFO_RETURN", ITEM, "1200", "勋章");

        String key = purchase();
        Host.waitFor(() -> Engine.last("COMMERCE_PURCHASE_CANCELED") != null);
        assertEquals(key, Engine.last("COMMERCE_PURCHASE_CANCELED")[0]);
        assertTrue(lastCharge().contains("勋章 12元"));

        MiCommplatform.setPaid(true);
        // SET_PAY_TYPE replaces the cost: 600 is charged as 6元.
        Host.send("SET_PAY_TYPE", ITEM, "3", "600");
        String paid = purchase();
        Host.waitFor(() -> Engine.last("COMMERCE_PURCHASE_COMPLETED") != null);
        Object[] completed = Engine.last("COMMERCE_PURCHASE_COMPLETED");
        assertEquals(ITEM, completed[0]);
        assertEquals(paid, completed[1]);
        assertTrue(lastCharge().contains("勋章 6元"));
    }

    /** COMMERCE_PURCHASE as the engine sends it (the channel takes one payment in 1.5 s); the transaction key the engine got back */
    static String purchase() throws InterruptedException {
        // Waits past the channel's 1.5 s gap, so a purchase right after another is not refused.
        Thread.sleep(1600);
        Host.send("COMMERCE_PURCHASE", ITEM);
        // The first PostNativeResult value is the transaction key that the cancel and complete
        // messages echo.
        return (String) Engine.last("PostNativeResult")[0];
    }

    /** what the game asked Xiaomi pay to charge, as the channel logs it */
    static String lastCharge() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MiCommplatform");
        // The last line logged under the tag is the most recent charge.
        return logs.get(logs.size() - 1).msg;
    }
}
