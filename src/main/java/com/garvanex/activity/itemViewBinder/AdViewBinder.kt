/*
 * Binds ad rows: each row's container receives an ad view built by AdUtils with the item's size
 * and the configured insert ad id. The ad view is created once per holder, only when that id is
 * non-empty and the container is still empty.
 */
package com.garvanex.activity.itemViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.bean.AdBean
import com.garvanex.activity.utils.AdUtils
import me.drakeet.multitype.ItemViewBinder

class AdViewBinder : ItemViewBinder<AdBean, AdViewBinder.ViewHolder>() {

    /**
     * Holds the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    lateinit var holder: ViewHolder

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_ad, parent, false)
        holder = ViewHolder(view)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AdBean) {
        // A recycled holder whose container already has a child keeps its existing ad view, so a
        // new item's currentAdSize is not applied to it.
        if (MyApplication.adConfig.AD.INSERT_AD_ID.length>0&&holder.adContainer.childCount==0) {
            AdUtils.initAdView(holder.adContainer,item.currentAdSize,MyApplication.adConfig.AD.INSERT_AD_ID)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adContainer: LinearLayout = itemView.findViewById(R.id.ad_container)
    }
}
