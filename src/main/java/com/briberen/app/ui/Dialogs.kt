/*
 * Builds the app's bottom-sheet dialogs plus helpers for opening links and copying text. Every
 * dialog inflates a layout, wraps it with showSheet, wires its listeners and then calls show().
 * Links go through openExternal or a direct ACTION_VIEW intent, and a toast replaces any failure
 * to start an activity. The VIP, password and auth dialogs keep local variables that closures
 * capture, call Repository, and update their views in its callbacks. The two contact dialogs share
 * one layout and build their rows with fillContactItem.
 */
package com.briberen.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.briberen.app.R
import com.briberen.app.data.AppChannel
import com.briberen.app.data.AppProduct
import com.briberen.app.data.Repository
import com.google.android.material.bottomsheet.BottomSheetDialog

/** 打开链接：网页走应用内浏览器，其他交给系统处理 */
fun openExternal(ctx: Context, url: String, title: String? = null, icon: String? = null) {
    // An empty URL returns without a toast. A blank URL such as " " does not stop here and reaches
    // the intent path.
    if (url.isEmpty()) return
    // runCatching turns an exception from startActivity (for example, when no app handles the URI)
    // into a toast instead of a crash.
    runCatching {
        if (url.startsWith("http", ignoreCase = true)) {
            // 网页走应用内浏览器，顶部展示标题和图标
            ctx.startActivity(
                Intent(ctx, BrowserActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title ?: "")
                    .putExtra("icon", icon ?: "")
            )
        } else {
            // Other schemes, such as a deep link, are handed to whichever installed app handles
            // ACTION_VIEW for that URI.
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }.onFailure { Toast.makeText(ctx, "无法打开链接", Toast.LENGTH_SHORT).show() }
}

/** 复制文本到剪贴板 */
fun copyText(ctx: Context, text: String) {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // setPrimaryClip replaces whatever was on the clipboard, and "text" is only the clip's label.
    // The toast below always confirms the copy.
    cm.setPrimaryClip(ClipData.newPlainText("text", text))
    Toast.makeText(ctx, "已复制", Toast.LENGTH_SHORT).show()
}

/** 底部弹起的面板 */
private fun showSheet(ctx: Context, view: View): BottomSheetDialog {
    // The dialog is returned unshown, so callers attach listeners that need the dialog reference
    // and then call show() themselves.
    val dialog = BottomSheetDialog(ctx)
    dialog.setContentView(view)
    // 透明化 BottomSheet 背景，形状由内容自带
    dialog.setOnShowListener {
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        sheet?.setBackgroundResource(android.R.color.transparent)
    }
    return dialog
}

/** 官方群聊弹窗：展示群链接，可复制或点击打开 */
fun showGroupDialog(ctx: Context, group: String) {
    // Inflating with a null parent ignores the root's layout params. The same dialog_contact
    // layout is reused by showSvcDialog with a different title.
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_contact, null)
    view.findViewById<TextView>(R.id.contact_title).text = "官方群聊"
    val container = view.findViewById<LinearLayout>(R.id.contact_list)
    val empty = view.findViewById<TextView>(R.id.contact_empty)
    val closeBtn = view.findViewById<AppCompatButton>(R.id.contact_close)
    // isBlank treats whitespace-only as missing. In that case only the empty hint is shown and no
    // row is added. Otherwise exactly one row is added.
    if (group.isBlank()) {
        empty.visibility = View.VISIBLE
    } else {
        fillContactItem(ctx, container, R.drawable.ic_group, R.color.brand, "官方群聊", group)
    }
    // The sheet is created before the close listener because that listener needs the dialog to
    // dismiss.
    val dialog = showSheet(ctx, view)
    closeBtn.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/** 打开 QQ 群聊（点击即唤起，未配置则提示） */
fun openQqGroup(ctx: Context, url: String) {
    // Whitespace-only counts as not configured. No scheme check is done, so the string goes
    // straight to the system as a URI.
    if (url.isBlank()) {
        Toast.makeText(ctx, "暂未配置官方群聊", Toast.LENGTH_SHORT).show()
        return
    }
    runCatching {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }.onFailure {
        Toast.makeText(ctx, "无法打开加群链接", Toast.LENGTH_SHORT).show()
    }
}

/** 客服QQ：点击直接唤起 QQ，未安装则复制 */
fun openQqService(ctx: Context, qq: String) {
    if (qq.trim().isBlank()) {
        Toast.makeText(ctx, "暂未配置客服QQ", Toast.LENGTH_SHORT).show()
        return
    }
    // The trimmed number is used in both URIs and in the fallback copy, so surrounding spaces
    // never reach QQ or the clipboard.
    val uin = qq.trim()
    val links = listOf(
        "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=$uin&card_type=person&source=qrcode",
        "tencent://message/?uin=$uin&Site=briberen&Menu=yes"
    )
    // any stops at the first link whose startActivity does not throw. If the mqqapi link has no
    // handler, the tencent link is tried. If both throw, launched is false.
    val launched = links.any { link ->
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            true
        } catch (e: Exception) {
            false
        }
    }
    if (!launched) {
        // copyText shows its own "已复制" toast, so the user sees that toast followed by the
        // explanatory one.
        copyText(ctx, uin)
        Toast.makeText(ctx, "未唤起QQ，已复制客服QQ：$uin", Toast.LENGTH_SHORT).show()
    }
}

/** 联系方式条目；复制按钮复制对应内容并短暂显示“已复制” */
private fun fillContactItem(
    ctx: Context,
    container: LinearLayout,
    iconRes: Int,
    iconColor: Int,
    label: String,
    value: String
) {
    // Inflating with the container but attachToRoot=false applies LinearLayout params. The row is
    // appended only at the end of this function.
    val item = LayoutInflater.from(ctx).inflate(R.layout.item_contact, container, false)
    val icon = item.findViewById<ImageView>(R.id.contact_icon)
    val labelView = item.findViewById<TextView>(R.id.contact_label)
    val valueView = item.findViewById<TextView>(R.id.contact_value)
    val copyBtn = item.findViewById<AppCompatButton>(R.id.contact_copy)

    icon.setImageResource(iconRes)
    // iconColor is a color resource id resolved through getColor, not an ARGB value.
    icon.setColorFilter(ctx.getColor(iconColor))
    labelView.text = label
    valueView.text = value

    // Each click copies the captured value and schedules its own reset 1500 ms later. With several
    // quick clicks, the label flips back 1500 ms after the first one.
    copyBtn.setOnClickListener {
        copyText(ctx, value)
        copyBtn.text = "已复制"
        copyBtn.setBackgroundColor(ctx.getColor(R.color.green))
        copyBtn.postDelayed({
            copyBtn.text = "复制"
            copyBtn.setBackgroundResource(R.drawable.bg_copy_pill)
        }, 1500)
    }

    // 外链类条目（如官方群聊）整行可点直接打开
    if (value.startsWith("http", ignoreCase = true)) {
        item.setOnClickListener { openExternal(ctx, value) }
    }
    container.addView(item)
}

/** 下载弹窗：应用内下载 / 外部浏览器打开 */
fun showDownloadChoiceDialog(ctx: Context, url: String, title: String? = null, icon: String? = null) {
    // An empty URL shows no dialog at all.
    if (url.isEmpty()) return
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_download, null)
    val local = view.findViewById<LinearLayout>(R.id.download_local)
    val browser = view.findViewById<LinearLayout>(R.id.download_browser)
    val close = view.findViewById<TextView>(R.id.download_close)
    val dialog = showSheet(ctx, view)
    // This option delegates to openExternal, so an http URL opens in BrowserActivity with title
    // and icon, and other schemes go to the system.
    local.setOnClickListener {
        dialog.dismiss()
        openExternal(ctx, url, title, icon)
    }
    browser.setOnClickListener {
        dialog.dismiss()
        // This option always uses ACTION_VIEW, so even an http URL leaves the app for an external
        // browser.
        runCatching {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.onFailure { Toast.makeText(ctx, "无法打开浏览器", Toast.LENGTH_SHORT).show() }
    }
    close.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/**
 * Contact dialog for customer service: mirrors showGroupDialog, using the service icon tinted
 * green and the label 客服QQ. A blank qq shows the empty hint instead of a row.
 */
fun showSvcDialog(ctx: Context, qq: String) {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_contact, null)
    view.findViewById<TextView>(R.id.contact_title).text = "联系客服"
    val container = view.findViewById<LinearLayout>(R.id.contact_list)
    val empty = view.findViewById<TextView>(R.id.contact_empty)
    val closeBtn = view.findViewById<AppCompatButton>(R.id.contact_close)
    if (qq.isBlank()) {
        empty.visibility = View.VISIBLE
    } else {
        fillContactItem(ctx, container, R.drawable.ic_service, R.color.green, "客服QQ", qq)
    }
    val dialog = showSheet(ctx, view)
    closeBtn.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/** 更新弹窗：展示标题与更新内容，forced=true 时不可关闭 */
fun showUpdateDialog(ctx: Context, title: String, content: String, url: String, forced: Boolean = false): BottomSheetDialog {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_update, null)
    val titleView = view.findViewById<TextView>(R.id.update_title)
    val contentView = view.findViewById<TextView>(R.id.update_content)
    val ok = view.findViewById<AppCompatButton>(R.id.update_ok)
    val later = view.findViewById<TextView>(R.id.update_later)

    // ifEmpty replaces only "". A whitespace title like " " is shown as is.
    titleView.text = title.ifEmpty { "发现新版本" }
    contentView.text = content.ifEmpty { "新版本已发布，建议更新到最新版本体验。" }
    val dialog = showSheet(ctx, view)
    // In forced mode the later button is hidden and back-press and outside-touch cancel are
    // disabled. Because ok skips dismissing too, the sheet cannot be closed from its own controls.
    if (forced) {
        later.visibility = View.GONE
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }
    ok.setOnClickListener {
        // A non-http URL makes ok open nothing. A non-forced dialog still closes.
        if (url.startsWith("http", ignoreCase = true)) {
            runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .onFailure { Toast.makeText(ctx, "无法打开浏览器", Toast.LENGTH_SHORT).show() }
        }
        // A forced dialog stays up after the browser launches, so returning to the app shows it
        // again.
        if (!forced) dialog.dismiss()
    }
    later.setOnClickListener { dialog.dismiss() }
    dialog.show()
    // The dialog is returned so the caller can dismiss it itself, which is the only way to close a
    // forced one.
    return dialog
}

/** VIP开通/续费弹窗：动态加载套餐与支付方式 */
fun showVipDialog(ctx: Context, onPay: (productIndex: Int, channelId: String) -> Unit) {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_vip, null)
    val title = view.findViewById<TextView>(R.id.vip_title)
    val sub = view.findViewById<TextView>(R.id.vip_sub)
    val closeBtn = view.findViewById<TextView>(R.id.vip_close)
    val productList = view.findViewById<LinearLayout>(R.id.vip_product_list)
    val channelGrid = view.findViewById<GridLayout>(R.id.vip_channel_list)
    val payBtn = view.findViewById<AppCompatButton>(R.id.vip_pay_btn)
    // Login status is read once when the dialog opens. The title and subtitle do not change if it
    // changes later.
    val st = Repository.loginStatus
    title.text = if (st.isVip) "续费会员" else "开通会员"
    sub.text = if (st.isVip) "选择套餐，续费后延长会员有效期" else "选择套餐，开通后享受会员专属特权"

    // These locals are shared by the nested functions and click closures below. The loadVip
    // callback fills the two lists.
    var products: List<AppProduct> = emptyList()
    var channels: List<AppChannel> = emptyList()
    var selectedProduct = 0
    var selectedChannel = ""
    // Pay stays disabled until channels load and one is selected, because refreshPayButton is the
    // only code that enables it.
    payBtn.isEnabled = false

    val dialog = showSheet(ctx, view)
    closeBtn.setOnClickListener { dialog.dismiss() }
    payBtn.setOnClickListener {
        // The tap is ignored if products is empty or the index is out of range, for example before
        // loading finishes.
        products.getOrNull(selectedProduct) ?: return@setOnClickListener
        if (selectedChannel.isEmpty()) {
            Toast.makeText(ctx, "请选择支付方式", Toast.LENGTH_SHORT).show()
            return@setOnClickListener
        }
        dialog.dismiss()
        // The dialog closes before onPay runs. onPay gets the position in the loaded products list
        // plus the channel's id.
        onPay(selectedProduct, selectedChannel)
    }

    // Only "wechat" and "qq" are matched. Null or any other brand falls back to the Alipay icon.
    // Only the qq icon gets a tint.
    fun iconFor(brand: String?, ctx: Context): Pair<Int, Int?> = when (brand) {
        "wechat" -> Pair(R.drawable.ic_wechat_official, null) // 微信官方 logo
        "qq" -> Pair(R.drawable.ic_group, ctx.getColor(R.color.brand))
        else -> Pair(R.drawable.ic_alipay_official, null) // 支付宝官方 logo
    }

    // With one product priced 9.9 and no channel selected, the label reads "立即支付 ¥9.9" but the
    // button stays disabled. It needs both products and a selected channel.
    fun refreshPayButton() {
        val p = products.getOrNull(selectedProduct)
        payBtn.text = if (p != null) "立即支付 ¥${p.price}" else "立即支付"
        payBtn.isEnabled = products.isNotEmpty() && selectedChannel.isNotEmpty()
    }

    // The whole grid is rebuilt from the lists on each call, so the selection styling always comes
    // from selectedChannel.
    fun renderChannels() {
        channelGrid.removeAllViews()
        if (channels.isEmpty()) {
            val empty = TextView(ctx).apply {
                text = "暂无可用支付方式，请联系客服"
                textSize = 13f
                setPadding(8, 12, 8, 12)
            }
            channelGrid.addView(empty)
            refreshPayButton()
            return
        }
        // 当前选择无效时默认选中第一个
        if (channels.none { it.id == selectedChannel }) selectedChannel = channels.first().id
        // This converts 8dp to pixels. At a density of 2.75 it is (8*2.75).toInt() = 22 px.
        val dp8 = (8 * ctx.resources.displayMetrics.density).toInt()
        channels.forEachIndexed { i, c ->
            val item = LayoutInflater.from(ctx).inflate(R.layout.item_vip_channel, channelGrid, false)
            val (iconRes, iconTint) = iconFor(c.brand, ctx)
            item.findViewById<ImageView>(R.id.channel_icon).apply {
                setImageResource(iconRes)
                if (iconTint != null) setColorFilter(iconTint)
            }
            item.findViewById<TextView>(R.id.channel_name).text = c.name
            val active = c.id == selectedChannel
            item.setBackgroundResource(if (active) R.drawable.bg_channel_selected else R.drawable.bg_channel_normal)
            item.findViewById<TextView>(R.id.channel_name).setTextColor(
                ctx.getColor(if (active) R.color.brand else R.color.text)
            )
            // A weight of 1 with width 0 makes the items share each row's width equally. Even
            // positions get an 8dp right margin and odd positions an 8dp left margin, and every
            // item has an 8dp bottom margin.
            val lp = GridLayout.LayoutParams().apply {
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                width = 0
                setMargins(if (i % 2 == 0) 0 else dp8, 0, if (i % 2 == 0) dp8 else 0, dp8)
            }
            item.layoutParams = lp
            // A tap records the channel and redraws the grid so only that item is styled active.
            item.setOnClickListener {
                selectedChannel = c.id
                renderChannels()
                refreshPayButton()
            }
            channelGrid.addView(item)
        }
        refreshPayButton()
    }

    // selectedProduct starts at 0, so the first product is highlighted after the first render.
    fun renderProducts() {
        productList.removeAllViews()
        products.forEachIndexed { i, p ->
            val item = LayoutInflater.from(ctx).inflate(R.layout.item_vip_product, productList, false)
            item.findViewById<TextView>(R.id.product_title).text = p.title
            item.findViewById<TextView>(R.id.product_days).text = "${p.days}天有效期"
            item.findViewById<TextView>(R.id.product_price).text = "¥${p.price}"
            item.setBackgroundResource(if (i == selectedProduct) R.drawable.bg_product_selected else R.drawable.bg_product_normal)
            // A tap re-renders the list so the highlight moves, then updates the price on the pay
            // button.
            item.setOnClickListener {
                selectedProduct = i
                renderProducts()
                refreshPayButton()
            }
            productList.addView(item)
        }
    }

    // The second callback argument is ignored. On a null pack, the product area shows a failure
    // message and pay stays disabled, while the channel grid is left as it was.
    Repository.loadVip { pack, _ ->
        if (pack == null) {
            productList.removeAllViews()
            productList.addView(TextView(ctx).apply { text = "套餐加载失败，请关闭重试"; textSize = 13f })
            payBtn.isEnabled = false
            return@loadVip
        }
        products = pack.products
        channels = pack.channels
        // Products are rendered first. renderChannels then picks a default channel and calls
        // refreshPayButton, which sets the initial price and enabled state.
        renderProducts()
        renderChannels()
    }

    dialog.show()
}

/** 修改密码弹窗：两次输入一致校验后调用改密接口 */
fun showPwdDialog(ctx: Context) {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_pwd, null)
    val oldPwd = view.findViewById<EditText>(R.id.old_password)
    val newPwd = view.findViewById<EditText>(R.id.new_password)
    val confirmPwd = view.findViewById<EditText>(R.id.confirm_password)
    val tip = view.findViewById<TextView>(R.id.pwd_tip)
    val submit = view.findViewById<AppCompatButton>(R.id.pwd_submit)
    val dialog = showSheet(ctx, view)
    submit.setOnClickListener {
        val o = oldPwd.text.toString()
        val n = newPwd.text.toString()
        val c = confirmPwd.text.toString()
        // The checks run in order: empty fields, then mismatch, then length, then same-as-old. For
        // example, new = confirm = "abc12" passes the mismatch check but fails the 6..20 length
        // check.
        when {
            o.isEmpty() || n.isEmpty() -> setPwdTip(tip, ctx, "原密码和新密码不能为空")
            n != c -> setPwdTip(tip, ctx, "两次输入的新密码不一致")
            n.length !in 6..20 -> setPwdTip(tip, ctx, "新密码长度需为6-20位")
            o == n -> setPwdTip(tip, ctx, "新密码不能与原密码相同")
            else -> {
                // Disabling submit blocks double submission while the request runs. The callback
                // re-enables it whatever the result.
                submit.isEnabled = false
                submit.text = "提交中..."
                Repository.changePwd(o, n) { r ->
                    submit.isEnabled = true
                    submit.text = "确认修改"
                    // Success shows the server message or a default toast and closes the dialog.
                    // Failure keeps the dialog open with a red tip.
                    if (r.success) {
                        Toast.makeText(ctx, r.msg.ifEmpty { "密码修改成功" }, Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    } else {
                        setPwdTip(tip, ctx, r.msg.ifEmpty { "修改失败" })
                    }
                }
            }
        }
    }
    dialog.show()
}

/**
 * ok selects the brand color instead of red. The tip is made visible on every call.
 */
private fun setPwdTip(tip: TextView, ctx: Context, msg: String, ok: Boolean = false) {
    tip.visibility = View.VISIBLE
    tip.text = msg
    tip.setTextColor(ctx.getColor(if (ok) R.color.brand else R.color.red))
}

/** 登录/注册弹窗：切换用户名+密码登录与用户名+两次密码注册。
 *  onDone 在登录/注册成功后回调，由调用方刷新界面。 */
fun showAuthDialog(ctx: Context, allowReg: Boolean, onDone: () -> Unit) {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_auth, null)
    val titleView = view.findViewById<TextView>(R.id.auth_title)
    val tabLogin = view.findViewById<TextView>(R.id.tab_login)
    val tabReg = view.findViewById<TextView>(R.id.tab_register)
    val confirmInput = view.findViewById<EditText>(R.id.auth_confirm)
    val usernameInput = view.findViewById<EditText>(R.id.auth_username)
    val passwordInput = view.findViewById<EditText>(R.id.auth_password)
    val tip = view.findViewById<TextView>(R.id.auth_tip)
    val confirmBtn = view.findViewById<AppCompatButton>(R.id.auth_btn)

    // The mode string is read at submit time and again inside the request callbacks.
    var mode = "login" // login 或 register
    // Same behavior as setPwdTip, bound to this dialog's tip view.
    fun setTip(msg: String, ok: Boolean = false) {
        tip.visibility = View.VISIBLE
        tip.text = msg
        tip.setTextColor(ctx.getColor(if (ok) R.color.brand else R.color.red))
    }

    // 切换登录/注册：调整标题、按钮文案、确认密码显隐与 Tab 选中态
    fun switchMode(target: String) {
        // Every switch hides the tip, so an error from the other mode does not carry over.
        mode = target
        val isReg = target == "register"
        confirmInput.visibility = if (isReg) View.VISIBLE else View.GONE
        titleView.text = if (isReg) "注册" else "登录"
        confirmBtn.text = if (isReg) "注 册" else "登 录"
        tabLogin.setBackgroundResource(if (!isReg) R.drawable.bg_tab_active else R.drawable.bg_tab_normal)
        tabLogin.setTextColor(ctx.getColor(if (!isReg) R.color.brand else R.color.text_sub))
        // Passing the current typeface with a style keeps the font family and changes only the
        // weight.
        tabLogin.setTypeface(tabLogin.typeface, if (!isReg) Typeface.BOLD else Typeface.NORMAL)
        tabReg.setBackgroundResource(if (!isReg) R.drawable.bg_tab_normal else R.drawable.bg_tab_active)
        tabReg.setTextColor(ctx.getColor(if (!isReg) R.color.text_sub else R.color.brand))
        tabReg.setTypeface(tabReg.typeface, if (isReg) Typeface.BOLD else Typeface.NORMAL)
        tip.visibility = View.GONE
    }

    tabLogin.setOnClickListener { switchMode("login") }
    // When registration is off, this tab shows an error and mode stays "login".
    tabReg.setOnClickListener {
        // 注册关闭（不允许注册）时提示
        if (!allowReg) { setTip("管理员已关闭注册功能"); return@setOnClickListener }
        switchMode("register")
    }
    // 默认进入登录模式
    switchMode("login")

    val dialog = showSheet(ctx, view)
    confirmBtn.setOnClickListener {
        // Only the username is trimmed. Spaces in the password are kept and count toward its
        // length.
        val u = usernameInput.text.toString().trim()
        val p = passwordInput.text.toString()
        when {
            u.isEmpty() || p.isEmpty() -> setTip("请输入用户名和密码")
            mode == "register" -> {
                if (!allowReg) { setTip("管理员已关闭注册功能"); return@setOnClickListener }
                val c = confirmInput.text.toString()
                when {
                    c.isEmpty() -> setTip("请再次输入密码")
                    p != c -> setTip("两次输入的密码不一致")
                    // The 6..20 length rule applies only to registration. Login accepts a password
                    // of any length.
                    p.length !in 6..20 -> setTip("密码长度需为6-20位")
                    // 每天限注册一个账号
                    Repository.alreadyRegisteredToday() -> setTip("今天已注册过账号，每天限注册一个，请明天再试")
                    else -> {
                        confirmBtn.isEnabled = false
                        confirmBtn.text = "请稍候..."
                        // The button is restored using the current mode, so its label matches the
                        // tab if the user switched tabs while the request ran.
                        Repository.register(u, p) { r ->
                            confirmBtn.isEnabled = true
                            confirmBtn.text = if (mode == "register") "注 册" else "登 录"
                            if (r.success) {
                                // On success the tip is set, the dialog is dismissed, and then
                                // onDone lets the caller refresh.
                                setTip(r.msg.ifEmpty { "成功" }, ok = true)
                                dialog.dismiss()
                                onDone()
                            } else setTip(r.msg.ifEmpty { "操作失败" })
                        }
                    }
                }
            }
            else -> {
                confirmBtn.isEnabled = false
                confirmBtn.text = "请稍候..."
                // Login skips the confirm and length checks and only needs a non-empty trimmed
                // username and a non-empty password.
                Repository.login(u, p) { r ->
                    confirmBtn.isEnabled = true
                    confirmBtn.text = if (mode == "register") "注 册" else "登 录"
                    if (r.success) {
                        setTip(r.msg.ifEmpty { "成功" }, ok = true)
                        dialog.dismiss()
                        onDone()
                    } else setTip(r.msg.ifEmpty { "操作失败" })
                }
            }
        }
    }
    dialog.show()
}
