/*
 * Renders a profile screen whose header, badge and menu rows change with login and membership
 * state read from Repository. onCreateView binds the views, starts the animated tree GIF and the
 * quote fetch, wires the click handlers, then calls render once. onResume refetches login status
 * and bootstrap settings and renders again in each callback. render is the single place that sets
 * texts, colors and visibilities, and it sets row visibility before the divider block reads it.
 * Password, NFC and VIP actions are gated on Repository.loginStatus.loggedIn.
 */
package com.briberen.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.Glide
import com.briberen.app.R
import com.briberen.app.data.Repository

/**
 * 我的：未登录/登录/会员/永久会员对应不同的标题与标签，并只显示需要的项。
 */
class MineFragment : Fragment() {

    private lateinit var title: TextView
    private lateinit var badge: TextView

    private lateinit var vipMenu: LinearLayout
    private lateinit var vipName: TextView
    private lateinit var vipDesc: TextView
    private lateinit var pwdMenu: LinearLayout
    private lateinit var nfcMenu: LinearLayout
    private lateinit var groupMenu: LinearLayout
    private lateinit var serviceMenu: LinearLayout
    private lateinit var lineAfterVip: View
    private lateinit var lineBetweenNfcPwd: View
    private lateinit var lineAfterPwd: View
    private lateinit var lineAfterGroup: View
    private lateinit var logoutBtn: Button

    private lateinit var userCard: LinearLayout
    private lateinit var treeView: ImageView

    private lateinit var slogan: TextView

    /**
     * Supplies no creation extras, so view models built by the default factory get none of the
     * arguments, application or saved-state data it would otherwise pass.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_mine, container, false)
        title = root.findViewById(R.id.mine_title)
        badge = root.findViewById(R.id.mine_badge)
        vipMenu = root.findViewById(R.id.menu_vip)
        vipName = root.findViewById(R.id.menu_vip_name)
        vipDesc = root.findViewById(R.id.menu_vip_desc)
        pwdMenu = root.findViewById(R.id.menu_pwd)
        nfcMenu = root.findViewById(R.id.menu_nfc)
        groupMenu = root.findViewById(R.id.menu_group)
        serviceMenu = root.findViewById(R.id.menu_service)
        lineAfterVip = root.findViewById(R.id.line_after_vip)
        lineBetweenNfcPwd = root.findViewById(R.id.line_between_nfc_pwd)
        lineAfterPwd = root.findViewById(R.id.line_after_pwd)
        lineAfterGroup = root.findViewById(R.id.line_after_group)
        logoutBtn = root.findViewById(R.id.logout_btn)
        userCard = root.findViewById(R.id.info_card)
        treeView = root.findViewById(R.id.mine_tree)
        slogan = root.findViewById(R.id.mine_slogan)

        Glide.with(this).asGif().load(R.drawable.tree_anim).into(treeView)
        loadYiyan()

        // The card opens the auth dialog only while logged out and does nothing once logged in.
        // The dialog's callback re-renders. The card, group and service handlers re-read current
        // settings on every click so they see values updated by refreshBootstrap.
        userCard.setOnClickListener {
            if (!Repository.loginStatus.loggedIn) {
                showAuthDialog(requireContext(), Repository.current(requireContext()).settings.registerEnabled) { render() }
            }
        }
        vipMenu.setOnClickListener { openVip() }
        pwdMenu.setOnClickListener {
            if (!Repository.loginStatus.loggedIn) {
                toast("请先登录")
                return@setOnClickListener
            }
            showPwdDialog(requireContext())
        }
        nfcMenu.setOnClickListener {
            if (!Repository.loginStatus.loggedIn) {
                toast("请先登录后再激活")
                return@setOnClickListener
            }
            startActivity(Intent(requireContext(), NfcActivity::class.java))
        }
        groupMenu.setOnClickListener {
            val latest = Repository.current(requireContext()).settings
            openQqGroup(requireContext(), latest.officialGroup.trim())
        }
        serviceMenu.setOnClickListener {
            val latest = Repository.current(requireContext()).settings
            openQqService(requireContext(), latest.serviceQq.trim())
        }
        logoutBtn.setOnClickListener {
            // The callbacks are nested, so render runs only after logout has finished and the
            // status fetch has returned.
            Repository.logout {
                Repository.fetchStatus { render() }
            }
        }

        render()
        return root
    }

    /** 一言：获取成功后显示在标语处。 */
    private fun loadYiyan() {
        // The callback checks isAdded because it may arrive after the fragment has detached. A
        // null or empty text leaves the slogan already in the layout.
        Repository.fetchYiyan { text ->
            if (isAdded && !text.isNullOrEmpty()) slogan.text = text
        }
    }

    override fun onResume() {
        super.onResume()
        // These two refreshes run independently and each ends in a render. render rewrites every
        // field it touches, so the order in which they finish does not matter.
        Repository.fetchStatus { render() }
        Repository.refreshBootstrap { _, _ ->
            if (isAdded) render()
        }
    }

    private fun openVip() {
        if (!Repository.loginStatus.loggedIn) {
            toast("请先登录后开通会员")
            showAuthDialog(requireContext(), Repository.current(requireContext()).settings.registerEnabled) {
                render()
            }
            return
        }
        // render hides the VIP row for permanent members, so this guard covers a state change
        // between renders.
        if (Repository.isPermanentVip()) {
            toast("您已是永久会员，无需续费")
            return
        }
        // The dialog reports the chosen product id and channel, which are forwarded to PayActivity
        // as the "pid" and "channel" extras.
        showVipDialog(requireContext()) { pid, channel ->
            startActivity(Intent(requireContext(), PayActivity::class.java).apply {
                putExtra("pid", pid)
                putExtra("channel", channel)
            })
        }
    }

    private fun render() {
        // Callbacks can call render after the fragment is detached, and requireContext below would
        // then throw IllegalStateException.
        if (!isAdded) return
        val st = Repository.loginStatus
        val isPermanent = Repository.isPermanentVip()
        when {
            st.loggedIn -> {
                val username = st.username
                title.text = username.ifEmpty { "用户" }
                title.setTextColor(requireContext().getColor(R.color.text))
                logoutBtn.visibility = View.VISIBLE
                pwdMenu.visibility = View.VISIBLE
                nfcMenu.visibility = View.VISIBLE
                when {
                    // The permanent badge needs both isVip and isPermanentVip. A permanent flag
                    // with isVip false shows "普通用户" but still hides the VIP row, because the check
                    // below tests isPermanent alone.
                    st.isVip && isPermanent -> { badge.text = "永久会员"; badge.setTextColor(requireContext().getColor(R.color.orange)) }
                    st.isVip -> {
                        // take(10) keeps the first ten characters of the expiry string. A shorter
                        // string is kept whole.
                        val expire = st.vipExpire.take(10)
                        badge.text = "会员有效期至 $expire"
                        badge.setTextColor(requireContext().getColor(R.color.brand))
                    }
                    else -> { badge.text = "普通用户"; badge.setTextColor(requireContext().getColor(R.color.text_hint)) }
                }
                if (isPermanent) {
                    vipMenu.visibility = View.GONE
                } else {
                    vipMenu.visibility = View.VISIBLE
                    vipName.text = if (st.isVip) "续费会员" else "开通会员"
                    vipDesc.text = "开通会员，畅享特权"
                }
            }
            else -> {
                title.text = "点击登录"
                title.setTextColor(requireContext().getColor(R.color.text_sub))
                badge.text = "登录后查看会员资源"
                badge.setTextColor(requireContext().getColor(R.color.text_hint))
                logoutBtn.visibility = View.GONE
                pwdMenu.visibility = View.GONE
                nfcMenu.visibility = View.GONE
                vipMenu.visibility = View.VISIBLE
                vipName.text = "开通会员"; vipDesc.text = "开通会员，畅享特权"
            }
        }

        val settings = Repository.current(requireContext()).settings
        // The group row is hidden when officialGroup is blank after trimming. The service row is
        // never hidden.
        groupMenu.visibility = if (settings.officialGroup.trim().isEmpty()) View.GONE else View.VISIBLE

        // 仅在相邻可见项之间显示分割线
        val vipV = vipMenu.visibility == View.VISIBLE
        val nfcV = nfcMenu.visibility == View.VISIBLE
        val pwdV = pwdMenu.visibility == View.VISIBLE
        val grpV = groupMenu.visibility == View.VISIBLE
        // Each divider shows only when both of its neighbors are visible. For example, when logged
        // out, vip is visible and nfc and pwd are hidden, so the first three lines are gone and
        // only lineAfterGroup can show, depending on the group row. No line is drawn directly
        // between vip and group.
        lineAfterVip.visibility = if (vipV && nfcV) View.VISIBLE else View.GONE
        lineBetweenNfcPwd.visibility = if (nfcV && pwdV) View.VISIBLE else View.GONE
        lineAfterPwd.visibility = if (pwdV && grpV) View.VISIBLE else View.GONE
        lineAfterGroup.visibility = if (grpV) View.VISIBLE else View.GONE
    }

    /**
     * Shows a short toast using the fragment's context. It is called only from click handlers,
     * while the fragment is attached.
     */
    private fun toast(msg: String) { Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show() }
}
