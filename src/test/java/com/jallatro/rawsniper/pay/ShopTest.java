/*
 * Asks for the price list of three items: each item is requested from the engine, and the
 * completed list is sent only after the last GET_PAY_ITEM_INFO_RETURN.
 */
package com.jallatro.rawsniper.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.privera.android.horque.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Engine;

/** The shop's price list, asked of the engine item by item and answered in yuan. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void priceListIsAnsweredInYuanOnceEveryItemIsKnown() {
        Host.start();
        Host.send("COMMERCE_PRODUCT_INFO_REQUEST", 3, "gold1", "gold2", "bucks1");
        assertEquals(3, Engine.all("GET_PAY_ITEM_INFO").size());
        assertEquals("bucks1", Engine.last("GET_PAY_ITEM_INFO")[0]);

        Host.send("GET_PAY_ITEM_INFO_RETURN", "gold1", "600", "一袋金币");
        Host.send("GET_PAY_ITEM_INFO_RETURN", "gold2", "50", "一枚金币");
        assertEquals(null, Engine.last("COMMERCE_PRODUCT_INFO_REQUEST_COMPLETED"));
        Host.send("GET_PAY_ITEM_INFO_RETURN", "bucks1", "0", "");
        // Costs are divided by 100 into yuan, so 600 gives 6元 and 50 gives 0.5元, while a cost of 0
        // is answered as 99999元.
        assertArrayEquals(new Object[]{"gold1", "6元", "gold2", "0.5元", "bucks1", "99999元"},
                Engine.last("COMMERCE_PRODUCT_INFO_REQUEST_COMPLETED"));
        assertEquals("一袋金币", JallatroPay.getItemDescribe("gold1"));
        // The raw cost is kept undivided.
        assertEquals(600, JallatroPay.getItemCost("gold1"));
    }
}
