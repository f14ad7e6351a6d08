/*
 * Binds each CardItem to an item_card row. Glide loads the card image into cardImg, showing the
 * dog drawable while it loads and again if the load fails. Tapping the row passes that card to
 * click. The list is read as given and nothing here changes it.
 */
package com.briberen.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briberen.app.R
import com.briberen.app.data.CardItem
import com.briberen.app.databinding.ItemCardBinding

/** 首页图片卡片：加载卡片图，点击回调该卡片。 */
class CardAdapter(
    private val list: List<CardItem>,
    private val click: (CardItem) -> Unit
) : RecyclerView.Adapter<CardAdapter.VH>() {

    class VH(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val card = list[position]
        holder.binding.cardImg.contentDescription = card.name
        // centerCrop fills cardImg and cuts off whatever overflows, rather than fitting the whole
        // image inside.
        Glide.with(holder.binding.cardImg.context).load(card.image)
            .placeholder(R.drawable.dog).error(R.drawable.dog)
            .centerCrop().into(holder.binding.cardImg)
        // The listener is set again on every bind, so a recycled row reports the card it shows
        // now, not the one it first held.
        holder.binding.root.setOnClickListener { click(card) }
    }
}
