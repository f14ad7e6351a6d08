/*
 * Keeps the download list as one JSON array string under a single SharedPreferences key,
 * rebuilding the whole list on every read and rewriting all of it on every change. init must run
 * first. Before it, all returns an empty list, while add, remove and clear need prefs to be set.
 */
package com.briberen.app.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * 下载列表持久化（SharedPreferences + JSON）
 */
object DownloadStore {
    private const val PREF = "briberen_downloads"
    private const val KEY = "tasks"
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // Later calls keep the first instance. The application context is used so that no
        // shorter-lived context is held.
        if (!::prefs.isInitialized) {
            prefs = context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        }
    }

    @Synchronized
    fun all(): List<DownloadTask> {
        if (!::prefs.isInitialized) return emptyList()
        // With nothing stored yet, the list is empty.
        val raw = prefs.getString(KEY, null) ?: return emptyList()
        // Malformed JSON or an entry without id empties the whole result rather than returning a
        // partial list.
        return runCatching {
            val arr = JSONArray(raw)
            val list = ArrayList<DownloadTask>(arr.length())
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                list.add(
                    DownloadTask(
                        id = o.getLong("id"),
                        title = o.optString("title", "下载文件"),
                        url = o.optString("url", ""),
                        icon = o.optString("icon", ""),
                        addedAt = o.optLong("addedAt", 0L),
                        apk = o.optBoolean("apk", false),
                        fileName = o.optString("fileName", "")
                    )
                )
            }
            list
        }.getOrDefault(emptyList())
    }

    private fun persist(list: List<DownloadTask>) {
        val arr = JSONArray()
        list.forEach { t ->
            arr.put(
                JSONObject()
                    .put("id", t.id)
                    .put("title", t.title)
                    .put("url", t.url)
                    .put("icon", t.icon)
                    .put("addedAt", t.addedAt)
                    .put("apk", t.apk)
                    .put("fileName", t.fileName)
            )
        }
        // apply writes to disk in the background, but later reads in this process already see the
        // new string.
        prefs.edit().putString(KEY, arr.toString()).apply()
    }

    @Synchronized
    fun add(
        id: Long,
        title: String,
        url: String,
        icon: String = "",
        apk: Boolean = false,
        fileName: String = ""
    ) {
        // The read-modify-write runs under the object's lock, and the nested call to all reuses
        // that same lock, so concurrent changes are not lost.
        val list = all().toMutableList()
        // 同一地址去重，保留最新一条
        list.removeAll { it.url == url }
        // The newest entry goes first. For example, re-adding a known url moves it to index 0 with
        // a fresh addedAt.
        list.add(
            0,
            DownloadTask(id, title.ifBlank { "下载文件" }, url, icon, System.currentTimeMillis(), apk, fileName)
        )
        persist(list)
    }

    @Synchronized
    fun remove(id: Long) {
        // An unknown id leaves the list unchanged, though it is still rewritten.
        persist(all().filter { it.id != id })
    }

    @Synchronized
    fun clear() {
        persist(emptyList())
    }
}
