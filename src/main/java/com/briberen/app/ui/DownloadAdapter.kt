package com.briberen.app.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briberen.app.R
import com.briberen.app.util.ApkIconLoader
import com.briberen.app.util.bindIcon

// 下载列表项。
//
// 图标占位方式：直接用一个 View.tag（任务 id）做绑定校验，回调拿到图标后只写回仍属于同一任务的 ImageView。
class DownloadAdapter(
    private val onClick: (DownloadView) -> Unit
) : RecyclerView.Adapter<DownloadAdapter.VH>() {

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val iconImg: ImageView = view.findViewById(R.id.icon_img)
        val iconText: TextView = view.findViewById(R.id.icon_text)
        val name: TextView = view.findViewById(R.id.download_name)
        val status: TextView = view.findViewById(R.id.download_status)
        val percent: TextView = view.findViewById(R.id.download_percent)
        val progress: ProgressBar = view.findViewById(R.id.download_progress)
    }

    private val items = mutableListOf<DownloadView>()

    fun submit(list: List<DownloadView>) { items.clear(); items.addAll(list); notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val v = items[position]
        val t = v.task
        holder.name.text = t.title
        holder.status.text = v.statusText
        holder.percent.text = v.percentText
        holder.progress.progress = v.progress

        // 整个 item 都可点
        holder.itemView.setOnClickListener { onClick(v) }

        // 图标：先用 tag 绑定这一轮的 task.id，再决定走哪条路径。
        // a) 有远程 icon：直接 bindIcon 加载。
        // b) 否则完成态走本地 APK 图标兜底；进行中走首字占位。
        holder.iconImg.tag = t.id
        // A remote icon still loading for the row's previous task must not land on this one. Rows
        // with a remote icon skip this: the list rebinds on every poll, and Glide keeps an
        // equivalent finished load only if it was not cleared.
        if (t.icon.isNullOrBlank()) Glide.with(holder.iconImg).clear(holder.iconImg)
        when {
            !t.icon.isNullOrBlank() -> bindIcon(holder.iconImg, holder.iconText, t.icon, t.title)
            v.done -> {
                val cached = ApkIconLoader.cached(t.id)
                if (cached != null) {
                    showDrawable(holder, cached)
                } else {
                    showInitial(holder, t.title)
                    ApkIconLoader.load(holder.itemView.context, t.id) { drawable ->
                        // tag 校验：防止 RecyclerView 复用导致把上一项的图标贴到下一项
                        if (drawable != null && holder.iconImg.tag == t.id) {
                            showDrawable(holder, drawable)
                        }
                    }
                }
            }
            else -> showInitial(holder, t.title)
        }
    }

    private fun showDrawable(holder: VH, d: Drawable) {
        holder.iconText.visibility = View.GONE
        holder.iconImg.visibility = View.VISIBLE
        holder.iconImg.setImageDrawable(d)
    }

    private fun showInitial(holder: VH, title: String) {
        holder.iconImg.visibility = View.GONE
        holder.iconText.visibility = View.VISIBLE
        holder.iconText.text = title.take(1).ifEmpty { "?" }
    }
}
