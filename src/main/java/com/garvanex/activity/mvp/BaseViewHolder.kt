/*
 * RecyclerView holder that only wraps an item view and adds no behaviour.
 */
package com.garvanex.activity.mvp

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
