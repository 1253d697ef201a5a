/*
 * Covers two refusals. With no active network, a purchase shows CheckNetDlg and is cancelled at
 * once. With the network back but the server stopped, the order cannot be created, so the purchase
 * is cancelled after a failure toast.
 */
package com.jallatro.rawsniper.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Engine;
import standin.GameServer;

/** Without network the purchase stops at the no-network dialog; an order the server does not create is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRefusedTest {

    @Test
    public void noNetworkShowsItsDialogAndARefusedOrderCancels() throws Exception {
        GameServer server = GameServer.start();
        HttpClientHelper.setHostPath(server.url());
        HorqueActivity host = Host.start();
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline case.
        NetworkInfo network = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        String key = PurchaseTest.purchase();
        assertEquals(true, Host.showing(CheckNetDlg.class).isShowing());
        // The cancel message carries the transaction key returned to the engine, followed by the
        // flags false and true.
        assertArrayEquals(new Object[]{key, false, true}, Engine.last("COMMERCE_PURCHASE_CANCELED"));

        shadowOf(cm).setActiveNetworkInfo(network);
        server.stop();
        String refused = PurchaseTest.purchase();
        // Waits because this cancel follows a failed request to the stopped server instead of
        // coming at once.
        Host.waitFor(() -> refused.equals(Engine.last("COMMERCE_PURCHASE_CANCELED")[0]));
        assertTrue(ShadowToast.showedToast("订单创建失败，请重新支付。"));
    }
}
