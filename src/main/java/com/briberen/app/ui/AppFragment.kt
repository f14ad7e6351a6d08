/*
 * Shows a row of category tabs, a search box and either a list or an empty-state panel. Data
 * starts from Repository.current and is replaced when refreshBootstrap calls back, and every
 * change of tab, data or keyword ends in buildTabs, ensureLoaded and renderList. Tabs of type
 * "app" fetch files through Repository.parseTab with loading and error states, while other tabs
 * list sites from Repository.sitesForTab. Taps on items pass through checkVipAndOpen, which may
 * demand login or membership before the download choice dialog. View fields are nulled in
 * onDestroyView and read through safe calls, and selectTab before the view exists is deferred
 * through pendingTabId.
 */
package com.briberen.app.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briberen.app.R
import com.briberen.app.adapter.FileAdapter
import com.briberen.app.adapter.SiteAdapter
import com.briberen.app.data.AppData
import com.briberen.app.data.AppFile
import com.briberen.app.data.DownloadStore
import com.briberen.app.data.ParseResult
import com.briberen.app.data.Repository
import com.briberen.app.data.Tab

class AppFragment : Fragment() {

    private lateinit var data: AppData
    /**
     * An empty string means no tab is chosen yet; it is filled from the first tab of the data.
     */
    private var currentTabId: String = ""
    /**
     * True only from the start of loadAppFiles until its callback runs for the same tab;
     * renderList then shows the loading message.
     */
    private var loading: Boolean = false
    /** 当前 APP 标签的文件列表；null=尚未加载，error=加载失败原因。 */
    private var appFiles: List<AppFile>? = null
    /**
     * While this is set, renderList shows the error panel and ensureLoaded will not load again, so
     * only the retry or login button reloads.
     */
    private var error: ParseResult.Error? = null
    /**
     * The trimmed search text; empty means no filtering.
     */
    private var keyword: String = ""

    private var siteRv: RecyclerView? = null
    private var tabsContainer: LinearLayout? = null
    private var emptyView: LinearLayout? = null
    private var emptyText: TextView? = null
    private var emptyBtn: Button? = null
    private var downloadBadge: TextView? = null
    /**
     * Kept in step with the children of tabsContainer, each tagged with its tab id so
     * applyTabStyle can find the active one.
     */
    private val tabViews = mutableListOf<TextView>()
    /** 视图尚未创建时记住要打开的标签，创建视图时再切换。 */
    private var pendingTabId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_app, container, false)
        data = Repository.current(requireContext())
        // Only fills an empty id, so a tab chosen earlier survives when the view is recreated.
        if (currentTabId.isEmpty()) currentTabId = data.tabs.firstOrNull()?.id ?: ""
        // A tab requested through selectTab before the view existed wins over the default and is
        // consumed once.
        pendingTabId?.let { currentTabId = it; pendingTabId = null }

        siteRv = root.findViewById<RecyclerView>(R.id.site_rv)?.apply {
            layoutManager = LinearLayoutManager(context)
        }
        tabsContainer = root.findViewById(R.id.tabs_container)
        emptyView = root.findViewById(R.id.empty_view)
        emptyText = root.findViewById(R.id.empty_text)
        emptyBtn = root.findViewById<Button>(R.id.empty_btn)?.apply {
            setOnClickListener { onEmptyAction() }
        }
        // 下载入口：跳转独立的下载列表页
        downloadBadge = root.findViewById(R.id.download_badge)
        root.findViewById<FrameLayout>(R.id.download_entry)
            ?.setOnClickListener { startActivity(Intent(requireContext(), DownloadListActivity::class.java)) }
        refreshBadge()
        root.findViewById<TextView>(R.id.search_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke re-renders the whole list with a fresh adapter.
                keyword = s?.toString()?.trim() ?: ""
                renderList()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Renders at once from the current data and again when the bootstrap callback arrives.
        refreshData()
        return root
    }

    /**
     * Clearing these lets late callbacks while the fragment is still added touch no destroyed
     * views, because every later access uses safe calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        siteRv = null
        tabsContainer = null
        emptyView = null
        emptyText = null
        emptyBtn = null
        downloadBadge = null
    }

    override fun onResume() {
        super.onResume()
        // 返回页面时刷新下载角标
        refreshBadge()
    }

    /** 从外部选中对应的分类标签（视图未创建时延后到创建视图时再切换）。 */
    fun selectTab(tabId: String) {
        // The state is reset so the new tab loads from scratch; a pending result for the old tab
        // is dropped by the currentTabId check in the callbacks.
        currentTabId = tabId
        appFiles = null
        error = null
        loading = false
        // A null container means the view is not created yet, so the switch waits for
        // onCreateView.
        if (tabsContainer == null) { pendingTabId = tabId; return }
        buildTabs()
        ensureLoaded()
        renderList()
    }

    private fun refreshBadge() {
        val n = DownloadStore.all().size
        downloadBadge?.visibility = if (n > 0) View.VISIBLE else View.GONE
        // For example 120 downloads shows "99+", while 0 hides the badge.
        downloadBadge?.text = if (n > 99) "99+" else n.toString()
    }

    private fun refreshData() {
        Repository.refreshBootstrap { d, _ ->
            if (!isAdded || d == null) return@refreshBootstrap
            data = d
            // The chosen tab is kept across refreshes; only an empty id is replaced by the first
            // tab.
            if (currentTabId.isEmpty()) currentTabId = data.tabs.firstOrNull()?.id ?: ""
            buildTabs()
            ensureLoaded()
            renderList()
        }
        buildTabs()
        ensureLoaded()
        renderList()
    }

    private fun buildTabs() {
        tabsContainer?.removeAllViews()
        tabViews.clear()
        val ctx = requireContext()
        data.tabs.forEach { tab ->
            val view = TextView(ctx).apply {
                text = tab.name
                textSize = 13f
                gravity = Gravity.CENTER
                // Converts dp to pixels, e.g. 14 dp at density 3 gives 42 px.
                val px = (14 * resources.displayMetrics.density).toInt()
                val py = (10 * resources.displayMetrics.density).toInt()
                setPadding(px, py, px, py)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        marginEnd = (10 * resources.displayMetrics.density).toInt()
                    }
                setOnClickListener { selectTab(tab.id) }
                tag = tab.id
            }
            tabsContainer?.addView(view)
            tabViews.add(view)
        }
        applyTabStyle()
    }

    private fun applyTabStyle() {
        tabViews.forEach { tv ->
            val active = tv.tag == currentTabId
            tv.setBackgroundResource(
                if (active) R.drawable.chip_onblue else android.R.color.transparent
            )
            tv.setTextColor(resources.getColor(if (active) R.color.white else R.color.white_80, null))
        }
    }

    private fun currentTab(): Tab? = data.tabs.firstOrNull { it.id == currentTabId }

    /** APP 标签：有本地缓存时先显示缓存并静默刷新，否则在未加载且无错误时加载。 */
    private fun ensureLoaded() {
        val cur = currentTab() ?: return
        // Only "app" tabs need fetching; other tabs read their sites straight from data.
        if (cur.type != "app") return
        val cache = Repository.readLocalCache(cur.id)
        // With a local cache the list shows immediately and a background fetch updates it,
        // skipping the loading state.
        if (cache != null) { appFiles = cache; loadAppFilesSilent(cur.id); return }
        // Loads only when nothing is loaded and no error is recorded.
        if (appFiles == null && error == null) loadAppFiles(cur.id)
    }

    /** 拉取 APP 标签的软件列表，加载期间显示 loading。 */
    private fun loadAppFiles(tabId: String) {
        loading = true
        error = null
        renderList()
        Repository.parseTab(tabId) { r ->
            if (!isAdded || currentTabId != tabId) return@parseTab
            loading = false
            when (r) {
                is ParseResult.Files -> { appFiles = r.files; error = null }
                is ParseResult.Error -> { appFiles = null; error = r }
            }
            renderList()
        }
    }

    /** 本地已有缓存时进入后的静默刷新（不显示 loading，只在拿到新数据时更新）。 */
    private fun loadAppFilesSilent(tabId: String) {
        Repository.parseTab(tabId) { r ->
            if (!isAdded || currentTabId != tabId) return@parseTab
            // Failures are ignored here so the cached list stays on screen.
            if (r is ParseResult.Files) { appFiles = r.files; error = null; renderList() }
        }
    }

    /** 空状态按钮点击：根据 tag 分发（登录/重试/开通会员）。 */
    private fun onEmptyAction() {
        // The tag comes from the third element that showError produced and showEmpty stored.
        when (emptyBtn?.tag as? String) {
            "login" -> showAuthDialog(requireActivity(), Repository.current(requireContext()).settings.registerEnabled) {
                // 登录后刷新状态并重新加载当前标签
                Repository.fetchStatus {
                    if (!isAdded) return@fetchStatus
                    // Clearing both forces a fresh load with the loading state after the status
                    // fetch returns.
                    appFiles = null; error = null
                    currentTab()?.let { loadAppFiles(it.id) }
                }
            }
            "vip"   -> openVip()
            "retry" -> currentTab()?.let { loadAppFiles(it.id) }
        }
    }

    /** 打开开通会员弹窗（需先登录）。 */
    private fun openVip() {
        // When not logged in, only the login dialog opens and its callback does nothing, so the
        // member dialog is not shown afterwards.
        if (!Repository.loginStatus.loggedIn) {
            showAuthDialog(requireActivity(), Repository.current(requireContext()).settings.registerEnabled) {}
            return
        }
        // The chosen pid and channel are passed as intent extras to PayActivity.
        showVipDialog(requireActivity()) { pid, channel ->
            startActivity(Intent(requireContext(), PayActivity::class.java).apply {
                putExtra("pid", pid)
                putExtra("channel", channel)
            })
        }
    }

    private fun renderList() {
        applyTabStyle()
        val cur = currentTab()
        // The triple is message, button text and button tag; the list branches return early and
        // never reach showEmpty.
        val (msg, btn, tag) = when {
            cur == null -> Triple("暂无分类", null, null)
            cur.type == "app" -> when {
                loading -> Triple("⏳ 正在加载软件列表...", null, null)
                // The non-null assertion is needed because error is a mutable property that smart
                // casts do not cover.
                error != null -> showError(error!!)
                else -> {
                    val files = appFiles.orEmpty()
                    // Case-insensitive substring match on the file name; the site branch below
                    // also matches the description.
                    val filtered = if (keyword.isEmpty()) files
                    else files.filter { it.name.contains(keyword, ignoreCase = true) }
                    if (filtered.isNotEmpty()) {
                        showList()
                        siteRv?.adapter = FileAdapter(filtered) { f ->
                            checkVipAndOpen(cur, f.url, f.name, f.icon)
                        }
                        return
                    }
                    Triple("暂无软件", null, null)
                }
            }
            else -> {
                // Sites are filtered by the current tab inside Repository.sitesForTab.
                val sites = Repository.sitesForTab(data, currentTabId)
                val filtered = if (keyword.isEmpty()) sites
                else sites.filter { it.name.contains(keyword, true) || it.desc.contains(keyword, true) }
                if (filtered.isNotEmpty()) {
                    showList()
                    siteRv?.adapter = SiteAdapter(filtered) { s ->
                        checkVipAndOpen(cur, s.url, s.name, s.icon)
                    }
                    return
                }
                Triple("暂无相关内容", null, null)
            }
        }
        showEmpty(msg, btn, tag)
    }

    private fun checkVipAndOpen(tab: Tab, url: String, name: String = "", icon: String = "") {
        // Member tabs require login, then membership; other tabs go straight to the download
        // choice.
        if (tab.needVip) {
            // 会员标签：未登录先登录，非会员先开通
            if (!Repository.loginStatus.loggedIn) {
                showAuthDialog(requireActivity(), Repository.current(requireContext()).settings.registerEnabled) {}
                return
            }
            if (!Repository.loginStatus.isVip) { openVip(); return }
        }
        showDownloadChoiceDialog(requireContext(), url, name, icon)
    }

    /** 根据错误状态返回空状态的 (消息, 按钮文字, 按钮tag)。 */
    private fun showError(e: ParseResult.Error): Triple<String, String?, String?> = when {
        // needLogin is checked first, so an error flagged for both login and membership asks for
        // login.
        e.needLogin -> Triple("该资源需要登录后查看", "去登录", "login")
        e.needVip -> Triple("该资源为会员专享，请开通会员后查看", "开通会员", "vip")
        else -> Triple(e.msg, "重试", "retry")
    }

    private fun showEmpty(msg: String, btnText: String?, btnTag: String?) {
        siteRv?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        emptyText?.text = msg
        // A null text hides the button, and the null tag makes onEmptyAction do nothing.
        emptyBtn?.visibility = if (btnText != null) View.VISIBLE else View.GONE
        emptyBtn?.text = btnText
        emptyBtn?.tag = btnTag
    }

    /**
     * Counterpart of showEmpty, leaving the adapter to the caller.
     */
    private fun showList() {
        emptyView?.visibility = View.GONE
        siteRv?.visibility = View.VISIBLE
    }
}
