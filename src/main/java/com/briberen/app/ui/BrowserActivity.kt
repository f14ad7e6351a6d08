/*
 * Shows one web page, given by intent extras, in a WebView with a title bar, a progress bar, and
 * back and refresh buttons. onCreate reads the extras and closes at once if there is no URL. It
 * then sets up the WebView, writes the API cookies, and installs clients that keep http(s) pages
 * in the view, send other schemes to the system, update the progress bar and title, and pass
 * downloads to DownloadHelper.
 */
package com.briberen.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.briberen.app.R
import com.briberen.app.net.ApiClient
import com.briberen.app.util.DownloadHelper

// 应用内独立浏览器页：
//  1) http/https：在本页 WebView 内加载，并带上接口登录态 Cookie；
//  2) 其余 scheme：交给系统 ACTION_VIEW 拉起，失败时静默忽略；
//  3) 可下载文件：由 DownloadListener 交给 DownloadHelper 处理。
class BrowserActivity : AppCompatActivity() {

    /**
     * Assigned only after a non-empty start URL is found, so code that can run after an early
     * finish must check isInitialized.
     */
    private lateinit var web: WebView
    private lateinit var progress: ProgressBar
    private lateinit var titleView: TextView
    /**
     * Filled from EXTRA_URL, EXTRA_TITLE and EXTRA_ICON; a missing extra becomes an empty string.
     */
    private var startUrl = ""
    private var startTitle = ""
    private var startIcon = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)

        startUrl = intent.getStringExtra(EXTRA_URL).orEmpty()
        startTitle = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        startIcon = intent.getStringExtra(EXTRA_ICON).orEmpty()
        // Without a URL there is nothing to show, so the screen closes before any view or the
        // WebView is set up.
        if (startUrl.isEmpty()) {
            finish()
            return
        }

        web = findViewById(R.id.browser_web)
        progress = findViewById(R.id.browser_progress)
        titleView = findViewById(R.id.browser_title)
        findViewById<TextView>(R.id.browser_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.browser_refresh).setOnClickListener { web.reload() }

        val s = web.settings
        s.javaScriptEnabled = true
        s.domStorageEnabled = true
        s.databaseEnabled = true
        s.loadsImagesAutomatically = true
        s.useWideViewPort = true
        s.loadWithOverviewMode = true
        s.setSupportZoom(true)
        s.builtInZoomControls = true
        s.displayZoomControls = false
        s.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        val cm = CookieManager.getInstance()
        cm.setAcceptThirdPartyCookies(web, true)
        // 把接口登录态 Cookie 写入 WebView，让内页请求自动携带
        val cookie = ApiClient.cookieHeader(startUrl)
        if (cookie.isNotEmpty()) {
            cm.setCookie("https://app.example", cookie)
        }

        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val u = url ?: return false
                return when {
                    // The prefix test ignores case and covers both http and https; returning false
                    // lets the WebView load the page itself.
                    u.startsWith("http", ignoreCase = true) -> false // 让 WebView 自己加载 http(s)
                    else -> {
                        // Any other scheme, such as mailto:, goes to the system. runCatching
                        // swallows the failure when no app can open it, and returning true stops
                        // the WebView from trying to load it.
                        runCatching {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                        }
                        true
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // 让新写入的 Cookie 尽快落盘
                cm.flush()
                progress.visibility = View.GONE
                titleView.text = view?.title.orEmpty().ifEmpty {
                    url?.let { Uri.parse(it).host } ?: "浏览页面"
                }
            }
        }
        // Only responses that DownloadHelper accepts are downloaded. The name comes from the
        // launch title when it is not blank, otherwise from what the title bar shows at that
        // moment.
        web.setDownloadListener { url, ua, cd, mime, _ ->
            if (DownloadHelper.isDownloadable(url, mime, cd)) {
                // 没有传入标题时使用当前页面标题（titleView.text）
                DownloadHelper.download(this, url, ua, cd, mime, title = startTitle.takeIf { it.isNotBlank() }
                    ?: titleView.text?.toString(), coverUrl = startIcon)
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress 0 and 100 both hide the bar, so it shows only while a load is under
                // way.
                progress.visibility = if (newProgress in 1..99) View.VISIBLE else View.GONE
                progress.progress = newProgress
            }
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Null or empty titles are ignored, so the previous title stays.
                if (!title.isNullOrEmpty()) titleView.text = title
            }
        }
        // 直接加载目标页
        web.loadUrl(startUrl)

        // 系统返回键：优先页内回退
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Steps back through page history first and closes the screen only when there is no
            // history left.
            override fun handleOnBackPressed() {
                if (web.canGoBack()) web.goBack() else finish()
            }
        })
    }

    override fun onDestroy() {
        // The WebView may never have been assigned if onCreate finished early for a missing URL.
        if (::web.isInitialized) web.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Keys for the launch intent; only the URL is required.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_ICON = "icon"
    }
}
