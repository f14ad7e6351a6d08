/*
 * Shows the home screen: an announcement strip, a list of image cards and a rotating ad banner,
 * all filled from one AppData snapshot. onCreateView binds the views and renders the cached data
 * from Repository.current at once, then renders again when refreshBootstrap returns fresh data.
 * render filters the data and hands the ads to renderAd, which shows one ad and reposts itself on
 * the main-thread handler to rotate. The ads list, adIndex and adRunnable hold the rotation state,
 * and onDestroyView cancels the pending rotation and drops all view references.
 */
package com.briberen.app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briberen.app.R
import com.briberen.app.adapter.CardAdapter
import com.briberen.app.data.Ad
import com.briberen.app.data.AppData
import com.briberen.app.data.Repository
import com.briberen.app.data.Tab

/** 首页：公告条 + 主页卡片 + 坐标广告轮播，内容缓存优先。 */
class HomeFragment(
    private val onOpenTab: (Tab) -> Unit,
    private val onOpenMine: () -> Unit = {},
) : Fragment() {

    private var cardRv: RecyclerView? = null
    private var cardTitle: TextView? = null
    private var adBanner: FrameLayout? = null
    private var adImage: ImageView? = null
    private var adLogo: ImageView? = null
    private var adDots: LinearLayout? = null
    private var annBar: LinearLayout? = null
    private var annBarText: TextView? = null
    private var homeAvatar: FrameLayout? = null
    private var homeBadge: FrameLayout? = null

    // Bound to the main looper so the rotation runnable can touch views directly; the same
    // instance is needed to cancel it in renderAd and onDestroyView.
    private val handler = Handler(Looper.getMainLooper())
    // Holds at most three ads, each with a non-blank image; it is refilled on every render.
    private val ads = ArrayList<Ad>()
    private var adIndex = 0
    private var adRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_home, container, false)
        cardRv = v.findViewById(R.id.card_rv)
        cardRv?.layoutManager = GridLayoutManager(context, 1)
        cardTitle = v.findViewById(R.id.card_title)
        adBanner = v.findViewById(R.id.ad_banner)
        adImage = v.findViewById(R.id.ad_image)
        adLogo = v.findViewById(R.id.ad_logo)
        adDots = v.findViewById(R.id.ad_dots)
        annBar = v.findViewById(R.id.ann_bar)
        annBarText = v.findViewById(R.id.ann_bar_text)
        homeAvatar = v.findViewById(R.id.home_avatar)
        homeBadge = v.findViewById(R.id.home_avatar_badge)
        // 头像：点击打开「我的」
        homeAvatar?.setOnClickListener { onOpenMine() }
        // 角标：按配置的客服 QQ 唤起
        homeBadge?.setOnClickListener {
            // Reads the settings from the cached repository data at click time, not from the data
            // last rendered.
            openQqService(requireContext(), Repository.current(requireContext()).settings.serviceQq)
        }

        // Cached data is drawn first so the screen is filled before the network refresh returns.
        render(Repository.current(requireContext()))
        // The refresh result is ignored when the fragment has been detached or no data came back,
        // so the cached render stays in place.
        Repository.refreshBootstrap { data, _ -> if (isAdded && data != null) render(data) }
        return v
    }

    private fun render(data: AppData) {
        // 公告条（首条公告）
        val ann = data.announcements.firstOrNull()
        if (ann == null) {
            annBar?.visibility = View.GONE
        } else {
            annBar?.visibility = View.VISIBLE
            // Uses the content when it has text, and falls back to the title when the content is
            // blank.
            annBarText?.text = ann.content.ifBlank { ann.title }
            // A TextView set to marquee only scrolls while it is selected.
            annBarText?.isSelected = true    // 跑马灯
        }

        // 主页卡片（仅显示有图片的项）
        val cards = data.cards.filter { it.image.trim().isNotEmpty() }
        cardTitle?.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        cardRv?.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        // A new adapter is built on each render, so a refresh replaces the whole card list.
        cardRv?.adapter = CardAdapter(cards) { card -> openExternal(requireContext(), card.url) }

        // 坐标（横幅广告）：仅取有图的，最多 3 条轮播
        ads.clear()
        ads.addAll(data.ads.filter { it.image.trim().isNotEmpty() }.take(3))
        // Rendering from index 0 keeps adIndex in range even if the new list is shorter than the
        // old one.
        adIndex = 0
        renderAd()
    }

    // 单条广告：有图显示广告图（加载失败 → dog.png）；无图显示应用图标
    private fun renderAd() {
        // Cancels the pending rotation first, so repeated renders never leave two timers running.
        adRunnable?.let { handler.removeCallbacks(it) }
        if (ads.isEmpty()) {
            adImage?.visibility = View.GONE
            // With no usable ads, the app logo takes the banner's place and the banner stops
            // responding to clicks.
            adLogo?.visibility = View.VISIBLE
            adDots?.removeAllViews()
            adBanner?.setOnClickListener(null)
            return
        }
        adLogo?.visibility = View.GONE
        adImage?.visibility = View.VISIBLE
        // adIndex is always below ads.size here, because render resets it to 0 and the runnable
        // wraps it with a modulo.
        val ad = ads[adIndex]
        adImage?.let { image ->
            Glide.with(image.context).load(ad.image)
                .placeholder(R.drawable.dog)
                .error(R.drawable.dog)   // 图加载失败回退 dog.png
                .centerCrop().into(image)
        }
        // The listener captures this ad, so a click opens the URL of the ad on screen.
        adBanner?.setOnClickListener { openExternal(requireContext(), ad.url) }
        // 指示点
        adDots?.removeAllViews()
        // A single ad gets no dots and no rotation timer, so it stays on screen.
        if (ads.size > 1) {
            for (i in ads.indices) {
                val dot = TextView(requireContext())
                // Dots are 8dp with 4dp on each side; at density 2.0 that is a 16px dot with 8px
                // margins.
                val size = (8 * dot.resources.displayMetrics.density).toInt()
                dot.layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    marginStart = (4 * dot.resources.displayMetrics.density).toInt()
                    marginEnd = (4 * dot.resources.displayMetrics.density).toInt()
                }
                dot.setBackgroundResource(if (i == adIndex) R.drawable.dot_active else R.drawable.dot_normal)
                adDots?.addView(dot)
            }
            // With three ads the index runs 0→1→2→0, each step redrawing the banner and scheduling
            // the next.
            val r = Runnable { adIndex = (adIndex + 1) % ads.size; renderAd() }
            adRunnable = r
            handler.postDelayed(r, 4_000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the rotation so renderAd does not run after the views are released.
        adRunnable?.let { handler.removeCallbacks(it) }
        cardRv = null
        cardTitle = null
        adBanner = null
        adImage = null
        adLogo = null
        adDots = null
        annBar = null
        annBarText = null
        homeAvatar = null
        homeBadge = null
    }
}
