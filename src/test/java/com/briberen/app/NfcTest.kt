package com.briberen.app

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Looper
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.briberen.app.data.Repository
import com.briberen.app.ui.NfcActivity
import com.briberen.app.ui.NfcWriterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NfcTest : AppTestBase() {
    /** The screen's NFC reader callback, which the system calls when a tag is tapped. */
    private fun reader(screen: Any) = screen.javaClass.getDeclaredField("readerCallback")
        .apply { isAccessible = true }.get(screen) as NfcAdapter.ReaderCallback

    @Test
    fun activationFromMineIsRefusedByServer() {
        val mine = openMineAs("ivy")
        click(mine.window.decorView, R.id.menu_nfc)
        val intent = shadowOf(mine).nextStartedActivity
        val nfc = Robolectric.buildActivity(NfcActivity::class.java, intent).setup().get()
        // The code normally arrives from a tapped card; the reader hands it to activate.
        NfcActivity::class.java.getDeclaredMethod("activate", String::class.java)
            .apply { isAccessible = true }.invoke(nfc, "ABCDEFGHIJKL0123456789XY")
        waitFor { text(nfc.window.decorView, R.id.nfc_status) == "激活码无效或已被使用" }
        assertFalse(Repository.loginStatus.isVip)
        assertFalse(nfc.isFinishing)
    }

    @Test
    fun writerRejectsShortCodeAndNormalisesAValidOne() {
        val writer = Robolectric.buildActivity(NfcWriterActivity::class.java).setup().get()
        val root = writer.window.decorView
        type(root, R.id.writer_code, "abc-123")
        assertEquals("BRIBEREN-NFC:（等待输入）", text(root, R.id.writer_preview))
        reader(writer).onTagDiscovered(null as Tag?)
        assertEquals("请先输入有效的卡密", text(root, R.id.writer_status))
        type(root, R.id.writer_code, " briberen-nfc:ab12-cd34 ")
        assertEquals("BRIBEREN-NFC:AB12CD34", text(root, R.id.writer_preview))
    }

    @Test
    fun unreadableTagIsReportedFromTheReaderThread() {
        val nfc = Robolectric.buildActivity(NfcActivity::class.java).setup().get()
        // A tag with no NDEF technology, handed over on the NFC binder thread as the system does.
        val tag = Tag.createMockTag(byteArrayOf(1), intArrayOf(), arrayOf(), 0L)
        var setOn: Thread? = null
        nfc.findViewById<TextView>(R.id.nfc_status).doAfterTextChanged { setOn = Thread.currentThread() }
        thread { reader(nfc).onTagDiscovered(tag) }.join()
        waitFor { text(nfc.window.decorView, R.id.nfc_status) == "未能识别卡片，请换个位置重试" }
        // Views may be touched only from the main thread.
        assertEquals(Looper.getMainLooper().thread, setOn)
    }
}
