package com.garvanex.activity.itemViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvanex.activity.R
import com.garvanex.activity.bean.Title

import me.drakeet.multitype.ItemViewBinder

/**
 * Header row. EDIT_ENABLE shows 编辑, EDIT_COMMIT shows 完成, and EDIT_DISABLE hides the button.
 */
class TitleViewBinder : ItemViewBinder<Title, TitleViewBinder.ViewHolder>() {


  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val view = inflater.inflate(R.layout.item_category_title, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: Title) {
    holder.tvName.text = item.name

    // Any other state leaves tvEdit as a previous bind set it.
    when (item.state) {
      Title.EDIT_ENABLE -> {
        holder.tvEdit.visibility = View.VISIBLE
        holder.tvEdit.text = "编辑"

      }
      Title.EDIT_DISABLE -> {
        holder.tvEdit.visibility = View.GONE
      }

      Title.EDIT_COMMIT -> {

        holder.tvEdit.visibility = View.VISIBLE
        holder.tvEdit.text = "完成"
      }
    }

    // Recreated on every bind so it captures the current Title.
    holder.tvEdit.setOnClickListener(object : View.OnClickListener {

      override fun onClick(v: View) {

        // Toggles only between EDIT_ENABLE and EDIT_COMMIT, and EDIT_DISABLE stays put. Redraws
        // all rows because category rows read this state for their close icons.
        when (item.state) {
          Title.EDIT_ENABLE -> item.state = Title.EDIT_COMMIT
          Title.EDIT_COMMIT -> item.state = Title.EDIT_ENABLE
        }
        adapter.notifyDataSetChanged()
      }
    })
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvName: TextView = itemView.findViewById(R.id.tv_name)
    val tvEdit: TextView = itemView.findViewById(R.id.tv_edit)
  }
}
