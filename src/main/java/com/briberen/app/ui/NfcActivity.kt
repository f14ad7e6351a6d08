/*
 * Activates a membership by reading a 24-character code from an NFC tag. onCreate sets the initial
 * status from the device's NFC support, and onResume and onPause switch reader mode on and off.
 * Each tag read goes through readerCallback and extractCode to activate, which sends the code to
 * Repository and shows the result. The submitting and handled flags block new reads while a
 * request is pending and after a success.
 */
package com.briberen.app.ui

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.briberen.app.R
import com.briberen.app.data.Repository

/** NFC 激活页：刷卡读取激活码并激活会员。 */
class NfcActivity : AppCompatActivity() {

    private lateinit var statusView: TextView
    private lateinit var titleView: TextView
    private var adapter: NfcAdapter? = null
    private var submitting = false
    private var handled = false      // 已激活成功，禁止再扫

    // 激活码格式：24 位大写字母/数字
    private val codeRegex = Regex("[A-Z0-9]{24}")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc)
        statusView = findViewById(R.id.nfc_status)
        titleView = findViewById(R.id.nfc_title)
        findViewById<TextView>(R.id.nfc_back).setOnClickListener { finish() }
        // 按设置决定是否显示「写入」入口
        val writeBtn = findViewById<TextView>(R.id.nfc_go_write)
        writeBtn.setOnClickListener {
            startActivity(Intent(this, NfcWriterActivity::class.java))
        }
        // The button that opens the writer screen is shown only when the cached settings enable
        // it.
        writeBtn.visibility = if (Repository.current(this).settings.nfcWriterEnabled) View.VISIBLE else View.GONE

        // Returns null on devices without NFC hardware, which selects the first branch below.
        adapter = NfcAdapter.getDefaultAdapter(this)
        if (adapter == null) {
            titleView.text = "设备不支持 NFC"
            statusView.text = "本机没有 NFC 功能，无法刷卡激活"
            statusView.setTextColor(getColor(R.color.red))
        } else if (!adapter!!.isEnabled) {
            statusView.text = "请先在系统设置中开启 NFC 后返回"
            statusView.setTextColor(getColor(R.color.red))
        } else {
            updateStatus("等待刷卡…", R.color.text_sub)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reader mode is never turned on when the device has no adapter.
        val a = adapter ?: return
        // After a successful activation, returning to the screen does not restart reading.
        if (a.isEnabled && !handled) {
            // Listens for NFC-A, B, F and V tags; reading stays on until onPause or a successful
            // activation turns it off.
            a.enableReaderMode(this, readerCallback,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V, null)
        }
    }

    override fun onPause() {
        super.onPause()
        adapter?.disableReaderMode(this)
    }

    // Runs on the NFC binder thread, so the status and the request are handed to the main thread.
    private val readerCallback = NfcAdapter.ReaderCallback { tag ->
        if (handled || submitting) return@ReaderCallback
        val code = extractCode(tag)
        if (code == null) {
            runOnUiThread { updateStatus("未能识别卡片，请换个位置重试", R.color.red) }
            return@ReaderCallback
        }
        runOnUiThread { activate(code) }
    }

    /** 从 NDEF 记录中提取 24 位激活码，读不到返回 null */
    private fun extractCode(tag: Tag): String? {
        // Tags without NDEF support give null here and are reported as unreadable.
        val ndef = Ndef.get(tag) ?: return null
        try {
            ndef.connect()
            // use closes the connection even when a record returns early.
            ndef.use {
                it.ndefMessage?.records?.forEach { record ->
                    val payload = record.payload ?: return@forEach
                    // Payloads are uppercased before matching, so a lowercase code written on the
                    // card still matches.
                    val text = String(payload, Charsets.UTF_8).uppercase()
                    // Returns the first 24-character match, taking records in order.
                    codeRegex.find(text)?.let { match -> return match.value }
                }
            }
        } catch (_: Exception) {}
        return null
    }

    private fun activate(code: String) {
        submitting = true
        updateStatus("正在激活…", R.color.brand)
        Repository.activateNfc(code) { res ->
            submitting = false
            if (res.success) {
                handled = true
                // 激活成功后停止读卡
                adapter?.disableReaderMode(this)
                titleView.text = "激活成功"
                updateStatus(res.msg.ifEmpty { "会员已开通" }, R.color.green)
                // 刷新会员状态后稍候退回
                Repository.fetchStatus { }
                // Leaves the screen after 1.3 seconds so the success message can be read.
                statusView.postDelayed({ finish() }, 1300)
            } else {
                updateStatus(res.msg.ifEmpty { "激活失败，请重试" }, R.color.red)
            }
        }
    }

    private fun updateStatus(text: String, colorRes: Int) {
        statusView.text = text
        statusView.setTextColor(getColor(colorRes))
    }
}
