/*
 * Fills a resource card's icon slot, showing either the image loaded by Glide from the icon URL or
 * the first character of the name as a text fallback. The text is set on every call, so it is
 * ready whenever the Glide listener swaps the views after a failed load.
 */
package com.briberen.app.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** 资源卡片图标通用绑定：有有效图标时显示图标，否则显示文字。 */
fun bindIcon(img: ImageView, text: TextView, iconUrl: String?, name: String) {
    // An empty name shows "?".
    text.text = name.take(1).ifEmpty { "?" }
    val url = iconUrl?.trim().orEmpty()
    if (url.isEmpty()) {
        img.visibility = View.GONE
        // Clearing the pending load and the drawable leaves no image from an earlier bind on a
        // reused view.
        Glide.with(img.context).clear(img)
        img.setImageDrawable(null)
        text.visibility = View.VISIBLE
        return
    }
    // 先显示图标；加载失败时回退为文字
    text.visibility = View.GONE
    img.visibility = View.VISIBLE
    Glide.with(img.context).load(url).centerCrop().listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?,
            target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            // Returning false in both callbacks lets Glide go on with its usual handling, so the
            // image is still set on success.
            img.visibility = View.GONE
            text.visibility = View.VISIBLE
            return false
        }

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>,
            dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            img.visibility = View.VISIBLE
            text.visibility = View.GONE
            return false
        }
    }).into(img)
}
