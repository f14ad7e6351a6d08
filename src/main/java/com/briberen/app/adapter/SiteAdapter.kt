/*
 * RecyclerView adapters over the item_site row: each shows an item's name, description and icon
 * (or its first character) and calls click with the item when the row is tapped.
 */
package com.briberen.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briberen.app.data.Site
import com.briberen.app.databinding.ItemSiteBinding
import com.briberen.app.util.bindIcon

/** item_site 行的通用适配器：fields 给出 (名称, 描述, 图标)。 */
open class SiteRowAdapter<T>(
    private val list: List<T>,
    private val click: (T) -> Unit,
    private val fields: (T) -> Triple<String, String, String>
) : RecyclerView.Adapter<SiteRowAdapter.VH>() {

    class VH(val binding: ItemSiteBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemSiteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = list[position]
        val (name, desc, icon) = fields(item)
        holder.binding.siteName.text = name
        holder.binding.siteDesc.text = desc
        bindIcon(holder.binding.iconImg, holder.binding.iconText, icon, name)
        holder.binding.root.setOnClickListener { click(item) }
    }
}

class SiteAdapter(list: List<Site>, click: (Site) -> Unit) :
    SiteRowAdapter<Site>(list, click, { Triple(it.name, it.desc, it.icon) })
