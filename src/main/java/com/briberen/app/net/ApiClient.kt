/*
 * HTTP client for the app's server API. Every action goes to one base URL as ?action=<name>: get
 * sends a GET, post sends the JSON body as a POST. The session cookie that the server sets is kept
 * in memory and sent with every later request until clearSession. The base URL comes from the
 * system property briberen.api, so a run or a test can point it at a server on this machine.
 */
package com.briberen.app.net

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

object ApiClient {
    private const val DEFAULT_BASE = "https://app.example/api"

    @Volatile
    private var cookie: String = ""

    private fun base(): String = System.getProperty("briberen.api") ?: DEFAULT_BASE

    fun get(action: String): String = request(action, null)

    fun post(action: String, body: JSONObject? = null): String = request(action, body ?: JSONObject())

    fun clearSession() {
        cookie = ""
    }

    /** 当前会话 Cookie（无会话时为空串），供 WebView 同步登录态。 */
    fun cookieHeader(url: String): String = cookie

    private fun request(action: String, body: JSONObject?): String {
        val conn = URL(base() + "?action=" + URLEncoder.encode(action, "UTF-8")).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10_000
            conn.readTimeout = 15_000
            if (cookie.isNotEmpty()) conn.setRequestProperty("Cookie", cookie)
            if (body != null) {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            }
            val code = conn.responseCode
            // 只保存 Cookie 的 name=value 部分
            conn.getHeaderField("Set-Cookie")?.substringBefore(';')?.let { cookie = it }
            if (code !in 200..299) throw IOException("服务器错误（$code）")
            return conn.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } finally {
            conn.disconnect()
        }
    }
}
