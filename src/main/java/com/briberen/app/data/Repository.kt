/*
 * Central singleton that runs each server request on a four-thread pool and delivers the result to
 * the main looper. It also caches app content, login state and per-tab file lists. Content starts
 * from an encrypted seed asset and is replaced only when the bootstrap request succeeds. Login
 * state is restored from SharedPreferences in init, then overwritten through applyStatus whenever
 * the server answers. init must run first, because every preferences field reads appContext
 * lazily. Callbacks arrive on the main thread, except the cached path of fetchYiyan, which answers
 * on the caller's thread.
 */
package com.briberen.app.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.briberen.app.net.ApiClient
import com.briberen.app.net.Crypto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * 数据仓库：离线种子兜底，[refreshBootstrap] 拉取服务器最新数据；
 * 登录状态先读本地持久化的，再请求 status 刷新。
 */
object Repository {

    /**
     * Fixed pool of four threads: at most four requests run at once and further tasks wait in the
     * executor's queue.
     */
    private val io = Executors.newFixedThreadPool(4)
    /**
     * Every runAsync result is posted through this handler, so callbacks run on the main thread
     * and may touch views.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Written from a worker thread by refreshBootstrap and read by current on the caller's thread;
     * the volatile reference makes the new AppData visible to readers.
     */
    @Volatile
    private var cache: AppData? = null
    /**
     * Assigned only by loadVip after a successful response; it stays null until then.
     */
    @Volatile
    var vipPack: VipPack? = null
        private set

    /** 当前登录状态（内存缓存；启动时从本地持久化值恢复） */
    @Volatile
    var loginStatus: LoginStatus = LoginStatus()
        /**
         * Assigned only in init and applyStatus, so memory and the persisted copy change together.
         */
        private set

    // 应用级 Context，供各 SharedPreferences 使用
    private lateinit var appContext: Context

    // 登录状态的本地持久化（用户名/VIP 状态），以服务器为准
    private val prefs by lazy {
        // Touching this before init throws, since appContext is lateinit and still unassigned.
        appContext.getSharedPreferences("briberen_status", Context.MODE_PRIVATE)
    }

    // 网盘列表本地缓存：
    //   键 lz_cache_<tabId> = {"time": <ms>, "files": [...]}，3 天内有效
    private val cachePrefs by lazy {
        appContext.getSharedPreferences("briberen_lz_cache", Context.MODE_PRIVATE)
    }

    /**
     * 3 days in milliseconds: 3 × 24 × 3600 × 1000 = 259,200,000.
     */
    private const val LZ_CACHE_TTL = 3 * 24 * 3600 * 1000L

    // 注册日期记录：注册成功后记录当天日期
    private val regPrefs by lazy {
        appContext.getSharedPreferences("briberen_reg", Context.MODE_PRIVATE)
    }

    /** 初始化 Context、下载存储与登录持久化 */
    fun init(context: Context) {
        // Keeps the application context so the singleton never holds on to the Activity passed in.
        appContext = context.applicationContext
        DownloadStore.init(context)
        // Restores the saved login before any fetchStatus call, so its re-check compares against
        // the saved state.
        loginStatus = readPersistedStatus()
    }

    /** 同步取当前数据：优先内存缓存，其次离线种子 */
    fun current(context: Context): AppData {
        // Returns whatever is cached, whether it is seed data or server data.
        cache?.let { return it }
        // On a cache miss the asset is read, decrypted and parsed synchronously on the calling
        // thread.
        val loaded = loadAssets(context)
        cache = loaded
        return loaded
    }

    /**
     * 拉取服务器最新数据，最多尝试 2 次；成功时替换内存缓存，
     * 仍失败回调 (null, err) 由上层决定是否提示。
     */
    fun refreshBootstrap(callback: (AppData?, Throwable?) -> Unit) {
        // Runs off the main thread; the result or the last error is delivered as (data, null) or
        // (null, error).
        runAsync({
            var lastErr: Exception? = null
            var attempt = 0
            // Two passes. For example, a network error followed by success=false with msg "x" ends
            // with callback(null, Exception("x")).
            while (attempt < 2) { // 最多尝试 2 次
                try {
                    val resp = JSONObject(ApiClient.get("bootstrap"))
                    if (resp.optBoolean("success", false)) {
                        // The cache is replaced only here, on success; failures leave the seed or
                        // previous server data in place.
                        return@runAsync parseData(resp.getJSONObject("data")).also { cache = it }
                    }
                    // A response reporting no success is turned into an exception so it goes
                    // through the same retry path as a network error.
                    throw Exception(resp.optString("msg", "数据加载失败"))
                } catch (e: Exception) {
                    lastErr = e
                }
                attempt += 1
            }
            // After two failed passes lastErr is set; the fallback only satisfies the nullable
            // type.
            throw lastErr ?: Exception("数据加载失败")
        }) { result ->
            callback(result.getOrNull(), result.exceptionOrNull())
        }
    }

    /**
     * 拉取登录状态：以服务端为准并回写持久化；
     * 本地是登录态而服务端返回未登录时再请求一次确认；
     * 请求失败时回调当前登录态。
     */
    fun fetchStatus(callback: (LoginStatus) -> Unit = {}) {
        runAsync({
            // A network or JSON failure throws here; the callback then gets the current
            // loginStatus, and the stored state is left unchanged.
            var s = requestStatus()
            // A second request is made only when the local state says logged in and the server
            // says not. If the retry also says logged out, the first result is applied and the
            // user is logged out locally.
            if (loginStatus.loggedIn && !s.loggedIn) {
                val retry = requestStatus()
                if (retry.loggedIn) s = retry
            }
            // Persisted from the worker thread before the callback is posted.
            applyStatus(s)
            s
        }) { result ->
            callback(result.getOrElse { loginStatus })
        }
    }

    /** 更新内存登录态并持久化。 */
    private fun applyStatus(s: LoginStatus) {
        loginStatus = s
        // Memory is updated first; apply() writes the preferences asynchronously.
        prefs.edit()
            .putBoolean("loggedIn", s.loggedIn)
            .putString("username", s.username)
            .putBoolean("isVip", s.isVip)
            .putString("vipExpire", s.vipExpire)
            .apply()
    }

    /** 向服务器请求一次登录状态。 */
    private fun requestStatus(): LoginStatus {
        return parseStatus(JSONObject(ApiClient.get("status")))
    }

    // ---------- 解析 ----------

    /** 从 JSON 解析出完整 AppData（服务器数据与离线种子共用）。 */
    fun parseData(obj: JSONObject): AppData {
        // A missing array gives an empty list. sortedBy is stable, so tabs with equal order keep
        // the server's sequence.
        val tabs = obj.optJSONArray("tabs")?.let { arr ->
            (0 until arr.length()).map {
                val t = arr.getJSONObject(it)
                Tab(
                    id = t.optString("id"),
                    name = t.optString("name"),
                    order = t.optInt("order", 0),
                    needVip = t.optBoolean("needVip", false),
                    lanzouUrl = t.optString("lanzouUrl", ""),
                    type = t.optString("type", "")
                )
            }.sortedBy { it.order }
        } ?: emptyList()

        val sites = obj.optJSONArray("sites")?.let { arr ->
            (0 until arr.length()).map {
                val s = arr.getJSONObject(it)
                Site(
                    id = s.optString("id"),
                    tabId = s.optString("tabId"),
                    name = s.optString("name"),
                    icon = s.optString("icon"),
                    desc = s.optString("desc"),
                    url = s.optString("url"),
                    order = s.optInt("order", 0)
                )
            }.sortedBy { it.order }
        } ?: emptyList()

        // Announcements are the one list kept in the server's order, not sorted.
        val announcements = obj.optJSONArray("announcements")?.let { arr ->
            (0 until arr.length()).map {
                val a = arr.getJSONObject(it)
                Announcement(
                    id = a.optString("id"),
                    title = a.optString("title"),
                    content = a.optString("content"),
                    createdAt = a.optString("createdAt")
                )
            }
        } ?: emptyList()

        val ads = obj.optJSONArray("ads")?.let { arr ->
            (0 until arr.length()).map {
                val a = arr.getJSONObject(it)
                Ad(
                    id = a.optString("id"),
                    image = a.optString("image"),
                    name = a.optString("name"),
                    url = a.optString("url"),
                    order = a.optInt("order", 0)
                )
            }.sortedBy { it.order }
        } ?: emptyList()

        val hotItems = obj.optJSONArray("hotItems")?.let { arr ->
            (0 until arr.length()).map {
                val h = arr.getJSONObject(it)
                HotItem(
                    id = h.optString("id"),
                    name = h.optString("name"),
                    icon = h.optString("icon"),
                    desc = h.optString("desc"),
                    url = h.optString("url"),
                    order = h.optInt("order", 0)
                )
            }.sortedBy { it.order }
        } ?: emptyList()

        val cards = obj.optJSONArray("cards")?.let { arr ->
            (0 until arr.length()).map {
                val c = arr.getJSONObject(it)
                CardItem(
                    id = c.optString("id"),
                    image = c.optString("image"),
                    name = c.optString("name"),
                    url = c.optString("url"),
                    order = c.optInt("order", 0)
                )
            }.sortedBy { it.order }
        } ?: emptyList()

        // A missing settings object becomes an empty one, so every field falls back to the
        // defaults below. For example, registerEnabled and nfcWriterEnabled become true and
        // updateEnabled becomes false.
        val s = obj.optJSONObject("settings") ?: JSONObject()
        val settings = Settings(
            serviceQq = s.optString("serviceQq", ""),
            officialGroup = s.optString("officialGroup", ""),
            registerEnabled = s.optBoolean("registerEnabled", true),
            updateEnabled = s.optBoolean("updateEnabled", false),
            updateTitle = s.optString("updateTitle", "发现新版本"),
            updateContent = s.optString("updateContent", ""),
            updateUrl = s.optString("updateUrl", ""),
            updateCode = s.optInt("updateCode", 0),
            updateVersion = s.optString("updateVersion", ""),
            nfcWriterEnabled = s.optBoolean("nfcWriterEnabled", true),
            forceUpdate = s.optBoolean("forceUpdate", false),
        )

        return AppData(tabs, sites, announcements, ads, hotItems, cards, settings)
    }

    /**
     * Any failure here yields an all-empty AppData instead of throwing: a missing asset, a
     * decryption error or invalid JSON.
     */
    fun loadAssets(context: Context): AppData {
        return try {
            val enc = context.assets.open("seed.dat").use { it.readBytes() }
            parseData(JSONObject(Crypto.decryptSeed(enc)))
        } catch (e: Exception) {
            // Settings is built from two empty strings and false, with its remaining parameters at
            // their constructor defaults.
            AppData(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), Settings("", "", false))
        }
    }

    /**
     * filter keeps the order already sorted by parseData.
     */
    fun sitesForTab(data: AppData, tabId: String): List<Site> {
        return data.sites.filter { it.tabId == tabId }
    }

    // ---------- 登录 / 套餐 ----------

    /** 拉取 VIP 套餐与支付渠道（GET vip）。 */
    fun loadVip(callback: (VipPack?, Throwable?) -> Unit) {
        runAsync({
            val resp = JSONObject(ApiClient.get("vip"))
            // On failure vipPack keeps its previous value and the callback receives (null, error).
            if (!resp.optBoolean("success", false)) throw Exception(resp.optString("msg", "套餐加载失败"))
            val products = resp.optJSONArray("products")?.let { arr ->
                (0 until arr.length()).map {
                    val p = arr.getJSONObject(it)
                    // Missing fields fall back to price 0.0 and days 0.
                    AppProduct(p.optString("title", "会员套餐"), p.optDouble("price", 0.0), p.optInt("days", 0), p.optString("id", ""))
                }
            } ?: emptyList()
            val channels = resp.optJSONArray("channels")?.let { arr ->
                (0 until arr.length()).map {
                    val c = arr.getJSONObject(it)
                    AppChannel(c.optString("id"), c.optString("type", ""), c.optString("name", "支付"), c.optString("brand", "alipay"))
                }
            } ?: emptyList()
            // Cached for later reads before the callback is posted.
            VipPack(products, channels).also { vipPack = it }
        }) { result -> callback(result.getOrNull(), result.exceptionOrNull()) }
    }

    /**
     * 是否永久会员：已是会员且过期时间远于当前 ~100 年。
     */
    fun isPermanentVip(): Boolean {
        val status = loginStatus
        // Returns early for non-VIP or empty expiry, so no date parsing happens.
        if (!status.isVip || status.vipExpire.isEmpty()) return false
        return isPermanentDate(status.vipExpire)
    }

    /** 比较 yyyy-MM-dd 前 10 位，距当前超 100 年视为永久。 */
    private fun isPermanentDate(dateStr: String): Boolean {
        return try {
            // take(10) keeps only the date part, so "2125-01-01 12:00:00" becomes "2125-01-01".
            // Unparseable text falls to the catch and returns false.
            val exp = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr.take(10))
            // The threshold is 100 × 365 days = 3,153,600,000,000 ms, ignoring leap days. An
            // expiry 101 years ahead counts as permanent; one 99 years ahead does not.
            exp != null && (exp.time - System.currentTimeMillis()) > 100L * 365 * 24 * 3600 * 1000L
        } catch (_: Exception) { false }
    }

    /** 登录（POST login）。 */
    fun login(username: String, password: String, callback: (ApiResult) -> Unit) {
        authPost("login", username, password, callback)
    }

    /** 注册（POST register）。 */
    fun register(username: String, password: String, callback: (ApiResult) -> Unit) {
        authPost("register", username, password, callback)
    }

    /** 登录/注册的公共请求：成功后回写登录态，注册成功时记录当天日期。 */
    private fun authPost(action: String, username: String, password: String, callback: (ApiResult) -> Unit) {
        // Login and register share one flow that differs only in the endpoint name.
        runAsync({
            val body = JSONObject().put("username", username).put("password", password)
            val resp = JSONObject(ApiClient.post(action, body))
            val ok = resp.optBoolean("success", false)
            // On success the status fields are read from the top level of the same response. On
            // failure the existing loginStatus is returned unchanged.
            val status = if (ok) parseStatus(resp) else loginStatus
            if (ok) {
                applyStatus(status)
                // The date is recorded only for a successful register, never for a login.
                if (action == "register") markRegisteredToday()
            }
            ApiResult(ok, resp.optString("msg", ""), status)
        }) { result ->
            result.onSuccess(callback).onFailure {
                // Network or JSON exceptions become a failed ApiResult carrying the exception
                // message.
                callback(ApiResult(false, it.message ?: "网络连接失败，请稍后重试"))
            }
        }
    }

    // ---------- 注册日期记录 ----------

    private fun markRegisteredToday() {
        // The date is formatted with the same pattern and locale as alreadyRegisteredToday, so the
        // two strings compare equal on the same local day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        regPrefs.edit().putString("reg_date", today).apply()
    }

    /** 今天是否已注册过。 */
    fun alreadyRegisteredToday(): Boolean {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // When the key is missing the default "" never equals a formatted date, so the result is
        // false.
        return regPrefs.getString("reg_date", "") == today
    }

    private fun parseStatus(o: JSONObject) = LoginStatus(
        loggedIn = o.optBoolean("loggedIn", false),
        username = o.optString("username", ""),
        isVip = o.optBoolean("isVip", false),
        vipExpire = o.optString("vipExpire", "")
    )

    /** 本地持久化的登录态。 */
    private fun readPersistedStatus(): LoginStatus {
        // The other fields are read only when the loggedIn flag was saved as true.
        if (!prefs.getBoolean("loggedIn", false)) return LoginStatus()
        return LoginStatus(
            loggedIn = true,
            username = prefs.getString("username", "") ?: "",
            isVip = prefs.getBoolean("isVip", false),
            vipExpire = prefs.getString("vipExpire", "") ?: ""
        )
    }

    /** 修改密码（POST changePwd）。 */
    fun changePwd(oldPassword: String, newPassword: String, callback: (ApiResult) -> Unit) {
        runAsync({
            val body = JSONObject().put("oldPassword", oldPassword).put("newPassword", newPassword)
            val resp = JSONObject(ApiClient.post("changePwd", body))
            // Changing the password leaves loginStatus and its persisted copy untouched.
            ApiResult(resp.optBoolean("success", false), resp.optString("msg", ""))
        }) { result ->
            result.onSuccess(callback).onFailure {
                callback(ApiResult(false, it.message ?: "网络连接失败，请稍后重试"))
            }
        }
    }

    /** 退出登录：通知服务器（POST logout）并清空登录态。 */
    fun logout(callback: () -> Unit = {}) {
        runAsync({
            try {
                // A failed logout request is swallowed so the local logout below still happens.
                ApiClient.post("logout")
            } catch (_: Exception) {
                // 会话清不掉也照常登出
            }
            // The session and login state are cleared even when the server was unreachable. The
            // callback ignores the result, so it runs on either outcome.
            ApiClient.clearSession()
            applyStatus(LoginStatus())
            true
        }) { callback() }
    }

    // ---------- 网盘解析 ----------

    /**
     * 解析某 tab 的文件列表（POST parseTab），成功时写入本地缓存。
     */
    fun parseTab(tabId: String, callback: (ParseResult) -> Unit) {
        runAsync({
            val body = JSONObject().put("tabId", tabId)
            val resp = JSONObject(ApiClient.post("parseTab", body))
            // A server refusal carries its needLogin and needVip flags to the caller. The local
            // cache is not touched, so an earlier list remains readable.
            if (!resp.optBoolean("success", false)) {
                ParseResult.Error(
                    resp.optString("msg", "解析失败"),
                    needLogin = resp.optBoolean("needLogin", false),
                    needVip = resp.optBoolean("needVip", false)
                )
            } else {
                // A missing files array is treated as empty; that empty list is still cached.
                val arr = resp.optJSONArray("files") ?: JSONArray()
                val files = (0 until arr.length()).map {
                    val f = arr.getJSONObject(it)
                    AppFile(
                        name = f.optString("name"),
                        size = f.optString("size"),
                        url = f.optString("url"),
                        icon = f.optString("icon"),
                        time = f.optString("time")
                    )
                }
                // 成功（含空列表）按 tab 写入本地缓存
                writeLocalCache(tabId, files)
                // The cached flag comes from the server's response, not from the local cache.
                ParseResult.Files(files, resp.optBoolean("cached", false))
            }
        }) { result ->
            result.onSuccess(callback).onFailure {
                // Exceptions from the request or from parsing reach the caller only as an error
                // message.
                callback(ParseResult.Error(it.message ?: "网络错误，请重试"))
            }
        }
    }

    /** 读本地缓存（未命中/损坏/过期返回 null）。 */
    fun readLocalCache(tabId: String): List<AppFile>? {
        return try {
            // No stored entry for this tab means a miss.
            val raw = cachePrefs.getString("lz_cache_$tabId", null) ?: return null
            val obj = JSONObject(raw)
            // Age is measured from the stored write time. A 4-day-old entry (345,600,000 ms)
            // exceeds 259,200,000 and returns null, while a missing time reads as 0 and always
            // counts as expired. Expired entries are not deleted.
            if (System.currentTimeMillis() - obj.optLong("time", 0) > LZ_CACHE_TTL) return null
            val arr = obj.optJSONArray("files") ?: return null
            (0 until arr.length()).map {
                // Any malformed entry throws and falls to the catch below, so a partly corrupt
                // list returns null rather than a partial one.
                val f = arr.getJSONObject(it)
                AppFile(
                    name = f.optString("name"),
                    size = f.optString("size"),
                    url = f.optString("url"),
                    icon = f.optString("icon"),
                    time = f.optString("time")
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Writes the same five fields that readLocalCache reads back. Failures are ignored, since the
     * parsed list has already been produced.
     */
    private fun writeLocalCache(tabId: String, files: List<AppFile>) {
        try {
            val arr = JSONArray()
            files.forEach { arr.put(JSONObject()
                .put("name", it.name).put("size", it.size)
                .put("url", it.url).put("icon", it.icon).put("time", it.time)) }
            // The timestamp is the moment of this successful parse, so the 3-day validity restarts
            // on every refresh.
            val obj = JSONObject().put("time", System.currentTimeMillis()).put("files", arr)
            cachePrefs.edit().putString("lz_cache_$tabId", obj.toString()).apply()
        } catch (_: Exception) {
        }
    }

    // ---------- 一言 ----------

    @Volatile
    private var cachedYiyan: String? = null

    fun fetchYiyan(callback: (String?) -> Unit) {
        // A cached line is answered synchronously on the caller's thread, with no request.
        cachedYiyan?.let { callback(it); return }
        runAsync({
            val resp = JSONObject(ApiClient.get("yiyan"))
            // Blank text yields null and is not cached, so the next call asks the server again. A
            // failed request also gives null.
            resp.optString("text", "").trim().ifEmpty { null }.also {
                if (it != null) cachedYiyan = it
            }
        }) { result -> callback(result.getOrNull()) }
    }

    // ---------- 直链解析 ----------

    fun resolveLink(url: String, callback: (ResolvedLink?, String?) -> Unit) {
        runAsync({
            val body = JSONObject().put("url", url)
            val resp = JSONObject(ApiClient.post("resolveLink", body))
            // Only a success response produces a link; otherwise the server's msg becomes the
            // error text passed to the callback.
            if (!resp.optBoolean("success", false)) throw Exception(resp.optString("msg", "直链解析失败"))
            ResolvedLink(
                directUrl = resp.optString("url"),
                referer = resp.optString("referer"),
                name = resp.optString("name")
            )
        }) { result ->
            result.fold(
                onSuccess = { callback(it, null) },
                onFailure = { callback(null, it.message ?: "网络错误，请重试") }
            )
        }
    }

    /**
     * Runs work on the pool and posts either its value or its exception to the main thread. Only
     * Exception is caught, so other Throwables from work post no callback.
     */
    private fun <T> runAsync(work: () -> T, callback: (Result<T>) -> Unit) {
        io.execute {
            try {
                val r = work()
                // The callback runs later on the main thread; exceptions it throws are not caught
                // here.
                main.post { callback(Result.success(r)) }
            } catch (e: Exception) {
                main.post { callback(Result.failure(e)) }
            }
        }
    }

    // ---------- NFC 远程激活 ----------

    /** 提交远程激活码（POST activateNfc），成功时回写登录态。 */
    fun activateNfc(code: String, callback: (ApiResult) -> Unit) {
        runAsync({
            val body = JSONObject().put("code", code)
            val resp = JSONObject(ApiClient.post("activateNfc", body))
            val ok = resp.optBoolean("success", false)
            // Same pattern as authPost: success replaces and persists the login state taken from
            // this response, and failure returns the current state.
            val status = if (ok) parseStatus(resp) else loginStatus
            if (ok) applyStatus(status)
            ApiResult(ok, resp.optString("msg", ""), status)
        }) { result ->
            result.onSuccess(callback).onFailure {
                callback(ApiResult(false, it.message ?: "网络连接失败，请稍后重试"))
            }
        }
    }
}
