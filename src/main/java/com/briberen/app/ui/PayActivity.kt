/*
 * Loads the H5 payment page for the product id and channel from the intent in an in-app WebView.
 * Before loading, the API client's cookie header for that URL is copied into the WebView cookie
 * store, so the page sees the same login. Links whose scheme is not http are handed to the system,
 * and back presses walk the WebView history first.
 */
package com.briberen.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.briberen.app.R
import com.briberen.app.data.Repository
import com.briberen.app.net.ApiClient

/** 内置支付页：在应用内 WebView 打开 H5 支付页。 */
class PayActivity : AppCompatActivity() {

    private lateinit var web: WebView

    companion object {
        const val EXTRA_PID = "pid"
        const val EXTRA_CHANNEL = "channel"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)

        // A missing extra gives pid 0, and a missing channel gives an empty string; both still go
        // into the URL.
        val pid = intent.getIntExtra(EXTRA_PID, 0)
        val channel = intent.getStringExtra(EXTRA_CHANNEL) ?: ""
        // The shop's address comes from the briberen.shop setting, so a run can point it at this machine.
        val shop = System.getProperty("briberen.shop") ?: "https://shop.example"
        val url = "$shop/apay/pay.php?pid=$pid&channel=$channel"

        web = findViewById(R.id.pay_web)
        findViewById<TextView>(R.id.pay_back).setOnClickListener { finish() }

        web.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            loadsImagesAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(false)
            builtInZoomControls = false
        }

        // 把接口客户端的登录 Cookie 同步进 WebView
        val cm = CookieManager.getInstance()
        val cookieHeader = ApiClient.cookieHeader(url)
        // The cookie is set on the shop origin rather than the full URL, so other paths under it
        // also receive it.
        if (cookieHeader.isNotEmpty()) cm.setCookie("https://shop.example", cookieHeader)

        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, u: String?): Boolean {
                if (u == null) return false
                // 非 http 协议交给系统处理
                if (!u.startsWith("http", ignoreCase = true)) {
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u))) }
                    // Returning true stops the WebView from trying to load the scheme itself.
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, u: String?) {
                // Flushes the cookie store after each page load so cookies set by the page are
                // saved.
                cm.flush()
            }
        }
        web.loadUrl(url)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (web.canGoBack()) web.goBack() else finish()
            }
        })
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy so the WebView is released while the activity is still
        // alive.
        web.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, which includes returning from an app opened by a non-http link.
        Repository.fetchStatus() // 回到页面时刷新状态
    }
}
