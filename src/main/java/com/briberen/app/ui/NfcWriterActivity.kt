/*
 * Turns a typed card code into the payload BRIBEREN-NFC:<code> and writes it to tapped tags as one
 * NDEF text record. Each text change rebuilds the payload for the preview, and the reader callback
 * rebuilds it again when a tag arrives, so the card gets whatever the input holds at that moment.
 * Tags are only delivered between onResume and onPause, and the submitting flag spans one write.
 */
package com.briberen.app.ui

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.briberen.app.R

/**
 * NFC 写卡工具：把输入的卡密写成 NDEF Text 记录
 * "BRIBEREN-NFC:<CODE>"，写入 NTAG 空白卡。
 */
class NfcWriterActivity : AppCompatActivity() {

    private lateinit var codeInput: EditText
    private lateinit var preview: TextView
    private lateinit var statusView: TextView
    private var adapter: NfcAdapter? = null
    /**
     * True from just before connecting until writeCard returns on any path; while set, the reader
     * callback ignores newly tapped tags.
     */
    private var submitting = false

    /** 把当前输入翻译成最终要写进卡的字符串（含 BRIBEREN-NFC: 前缀）；无效返回 null。 */
    private fun buildPayload(): String? {
        // For input " briberen-nfc:ab-12 34cd ef " the steps give "BRIBEREN-NFC:AB-12 34CD EF", then
        // "AB-12 34CD EF" after the prefix is removed, then "AB1234CDEF", and the result is
        // "BRIBEREN-NFC:AB1234CDEF".
        val raw = codeInput.text.toString().trim().uppercase()
        if (raw.isEmpty()) return null
        // Stripping a pasted prefix keeps it from being doubled, and filtering removes its colon.
        val body = if (raw.startsWith("BRIBEREN-NFC:")) raw.removePrefix("BRIBEREN-NFC:") else raw
        val clean = body.filter { it.isLetterOrDigit() }
        // The length is counted after filtering, so "ABC-123" becomes "ABC123" (6 characters) and
        // is rejected.
        if (clean.length < 8) return null
        return "BRIBEREN-NFC:" + clean
    }

    private fun refreshPreview() {
        preview.text = buildPayload() ?: "BRIBEREN-NFC:（等待输入）"
    }

    private fun updateStatus(text: String, colorRes: Int) {
        statusView.text = text
        statusView.setTextColor(getColor(colorRes))
    }

    private val readerCallback = NfcAdapter.ReaderCallback { tag ->
        if (submitting) return@ReaderCallback
        // 写前校验：输入无效时拒绝写卡，保持读卡模式，纠正输入后再贴卡即可。
        val payload = buildPayload()
        if (payload == null) {
            updateStatus("请先输入有效的卡密", R.color.red)
            return@ReaderCallback
        }
        writeCard(tag, payload)
    }

    private fun writeCard(tag: Tag, payload: String) {
        val ndef = Ndef.get(tag)
        if (ndef == null) {
            updateStatus("该卡不支持 NDEF，请使用 NTAG 空白卡", R.color.red)
            return
        }
        // Set only after the NDEF check, so a tag that is not NDEF never blocks the next tap.
        submitting = true
        updateStatus("正在写入…", R.color.brand)
        try {
            ndef.connect()
            // A read-only tag returns early, so this path must close the connection and clear the
            // flag itself.
            if (!ndef.isWritable) {
                ndef.close()
                submitting = false
                updateStatus("卡片已锁定，无法写入", R.color.red)
                return
            }
            val record = NdefRecord.createTextRecord("zh", payload)
            ndef.writeNdefMessage(NdefMessage(arrayOf(record)))
            ndef.close()
            submitting = false
            updateStatus("✓ 写入成功，可换下一张", R.color.green)
        } catch (e: Exception) {
            submitting = false
            // close can throw on a tag that was pulled away, so it is wrapped to keep the failure
            // status from being lost.
            try { ndef.close() } catch (ignored: Exception) {}
            updateStatus("写入失败：${e.message ?: "卡片不可写"}", R.color.red)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_writer)
        codeInput = findViewById(R.id.writer_code)
        preview = findViewById(R.id.writer_preview)
        statusView = findViewById(R.id.writer_status)

        findViewById<TextView>(R.id.writer_back).setOnClickListener { finish() }

        codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refreshPreview() }
        })

        // A null adapter or disabled NFC only shows a status message here; onResume repeats the
        // enabled check.
        adapter = NfcAdapter.getDefaultAdapter(this)
        when {
            adapter == null -> updateStatus("本机不支持 NFC", R.color.red)
            !adapter!!.isEnabled -> updateStatus("请先在系统设置中开启 NFC", R.color.red)
            else -> { /* 等待贴卡，onResume 会开启读卡模式 */ }
        }
    }

    override fun onResume() {
        super.onResume()
        // 读卡模式：贴卡即写，不弹系统读卡界面。
        val nfcAdapter = adapter ?: return
        if (nfcAdapter.isEnabled) {
            nfcAdapter.enableReaderMode(
                this,
                readerCallback,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V,
                null
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with enableReaderMode in onResume; with no adapter this does nothing.
        adapter?.disableReaderMode(this)
    }
}
