/*
 * Shows the hot list in a vertical RecyclerView. It renders the data Repository already holds at
 * once, then asks Repository for a fresh copy and renders again when one arrives.
 */
package com.briberen.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briberen.app.R
import com.briberen.app.adapter.HotAdapter
import com.briberen.app.data.AppData
import com.briberen.app.data.Repository

// 发现 Tab：热门榜单。
class DiscoverFragment : Fragment() {

    private var hotRv: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_discover, container, false)
        hotRv = v.findViewById(R.id.hot_rv)
        hotRv?.layoutManager = LinearLayoutManager(context)

        render(Repository.current(requireContext()))
        // The callback can arrive after the fragment is detached, so it renders only while the
        // fragment is added and the data is not null; otherwise the first render stays.
        Repository.refreshBootstrap { fresh, _ ->
            if (isAdded && fresh != null) render(fresh)
        }
        return v
    }

    override fun onDestroyView() {
        // With the reference cleared, a late render after the view is gone skips setting an
        // adapter.
        super.onDestroyView(); hotRv = null
    }

    private fun render(data: AppData) {
        // Each render builds a new adapter instead of updating the old one; a tap opens the item's
        // URL through openExternal.
        hotRv?.adapter = HotAdapter(data.hotItems) { item -> openExternal(requireContext(), item.url) }
    }
}
