/*
 * Follows the VIP purchase from the mine tab: the sheet loads products and channels from the
 * server's vip action, the chosen channel and product set the pay button's price and the extras of
 * the PayActivity intent, and the page that activity loads reports the order as unpaid while the
 * user stays without VIP.
 */
package com.briberen.app

import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import com.briberen.app.ui.PayActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipPayTest : AppTestBase() {
    @Test
    fun vipDialogLoadsProductsAndOpensUnpaidPayPage() {
        val activity = openMineAs("hank")
        click(activity.window.decorView, R.id.menu_vip)
        val sheet = latestDialog().findViewById<View>(R.id.vip_pay_btn).rootView
        waitFor { sheet.findViewById<LinearLayout>(R.id.vip_product_list).childCount == 2 }
        assertEquals("开通会员", text(sheet, R.id.vip_title))
        val channels = sheet.findViewById<GridLayout>(R.id.vip_channel_list)
        assertEquals(2, channels.childCount)
        // Picks the second channel and then the second product; the extras checked below show that
        // these map to channel wxpay and pid 1.
        channels.getChildAt(1).performClick()
        sheet.findViewById<LinearLayout>(R.id.vip_product_list).getChildAt(1).performClick()
        assertEquals("立即支付 ¥68.0", text(sheet, R.id.vip_pay_btn))
        click(sheet, R.id.vip_pay_btn)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("pid", -1))
        assertEquals("wxpay", intent.getStringExtra("channel"))
        // Robolectric only records the started intent without launching anything, so PayActivity
        // is built here from that intent.
        val pay = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        val url = shadowOf(pay.findViewById<android.webkit.WebView>(R.id.pay_web)).lastLoadedUrl
        assertEquals(server.base + "/apay/pay.php?pid=1&channel=wxpay", url)
        // Fetches the loaded URL for real from the server, whose pay page answers unpaid for every
        // order.
        assertTrue(URL(url).readText().contains("订单未支付"))
        // Opening the pay page must not have made the user a VIP.
        assertTrue(!server.users["hank"]!!.vip)
    }
}
