/*
 * Draws one category chip in a reorderable category list whose first adapter item must be a Title
 * header. The header's state drives the edit mode. Shown chips (isShow true) sit right after the
 * header, and mSelectSize counts them; the rest follow as hidden chips. Tapping a chip moves it
 * across that boundary. Long-pressing switches the header to EDIT_COMMIT and starts a drag on the
 * ItemTouchHelper given to the constructor. Each tap-driven move renumbers every Category's
 * position, saves them through the DAO and posts MsgEvent(2, 2) on RxBus.
 */
package com.garvanex.activity.itemViewBinder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.bean.Category
import com.garvanex.activity.bean.MsgEvent
import com.garvanex.activity.bean.Title
import com.garvanex.activity.utils.Preference

import java.util.Collections

import me.drakeet.multitype.ItemViewBinder

import RxBus

class OrderViewBinder(mItemHelper: ItemTouchHelper)
  : ItemViewBinder<Category, OrderViewBinder.ViewHolder>() {
  /**
   * Loaded through Preference under the key "appConfig", defaulting to AppConfig(). Its
   * android.FIXED_CATS ids mark chips drawn as not removable.
   */
  private var appConfig: AppConfig by Preference("appConfig", AppConfig())
  /**
   * Must be kept equal to the number of shown chips by whoever fills the adapter. The header is at
   * index 0, so shown chips occupy positions 1..mSelectSize; with 3 shown chips they are at 1, 2
   * and 3.
   */
  var mSelectSize: Int = 0
  private var mItemTouchHelper: ItemTouchHelper = mItemHelper

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val view = inflater.inflate(R.layout.item_order_category, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: Category) {
    val items = adapter.items
    // Throws ClassCastException if the adapter's first item is not a Title.
    val title = items.first() as Title
    holder.setData(item)
    holder.setHeadTitle(title)
    holder.tvCategoryName.text = item.title

    if (item.isShow) {//显示在上面的分类

      // The !! operators throw if android or FIXED_CATS is null. A chip is clickable only when its
      // id matches no fixed id, so an empty FIXED_CATS makes every shown chip clickable.
      val clickable = (appConfig.android!!.FIXED_CATS!!.all { it != item.id})
      if (clickable) {//允许编辑
        holder.tvCategoryName.isClickable = true

        // The close icon appears only while the Title state is not EDIT_ENABLE.
        if (title.state == Title.EDIT_ENABLE)
          holder.ivClose.visibility = View.GONE
        else
          holder.ivClose.visibility = View.VISIBLE


        holder.tvCategoryName.setBackgroundResource(R.drawable.shape_channel_show)
        holder.tvCategoryName.setTextColor(ContextCompat.getColorStateList(holder.itemView.context, R.color.white))


      } else {
        holder.tvCategoryName.isClickable = false
        holder.ivClose.visibility = View.GONE
        holder.tvCategoryName.setBackgroundResource(R.drawable.shape_channel_cant_delete)
        holder.tvCategoryName.setTextColor(ContextCompat.getColorStateList(holder.itemView.context, R.color.white))
      }

    } else {
      // Hidden chips are always clickable, so a tap can move them into the shown group.
      holder.ivClose.visibility = View.GONE
      holder.tvCategoryName.setBackgroundResource(R.drawable.shape_channel_hidden)
      holder.tvCategoryName.setTextColor(Color.parseColor("#84BC55"))
      holder.tvCategoryName.isClickable = true
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var item: Category
    lateinit var title: Title
    val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
    val ivClose: ImageView = itemView.findViewById(R.id.iv_close)

    /**
     * These listeners are attached once per holder but read item and title when the event fires,
     * so they act on whatever was bound last.
     */
    init {
      itemView.setOnLongClickListener(object : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {

          // Long-press enters EDIT_COMMIT and redraws every row so close icons appear, then starts
          // the drag.
          if (title.state != Title.EDIT_COMMIT) {
            title.state = Title.EDIT_COMMIT
            adapter.notifyDataSetChanged()
          }

          mItemTouchHelper.startDrag(this@ViewHolder)

          return true
        }
      })

      tvCategoryName.setOnClickListener(object : android.view.View.OnClickListener {

        override fun onClick(v: android.view.View?) {

          // With mSelectSize 3, tapping position 2 marks the chip hidden, swaps it to position 4
          // and drops mSelectSize to 2. Tapping a hidden chip at position 6 first raises
          // mSelectSize to 4, then swaps the chip to position 4.
          if (layoutPosition < mSelectSize + 1) {
            item.isShow = false
            itemMove(layoutPosition, mSelectSize + 1)
            // Runs after itemMove, so the chip now at this position is redrawn with its new style.
            adapter.notifyItemChanged(mSelectSize + 1)
            mSelectSize -= 1
          } else {
            mSelectSize += 1
            item.isShow = true
            itemMove(layoutPosition, mSelectSize)
            adapter.notifyItemChanged(mSelectSize)
          }
          // Saves the changed isShow flag; itemMove has already saved the positions.
          MyApplication.daoSession.categoryDao.update(item)

          RxBus.send(MsgEvent(2, 2))
        }
      })


    }


    /**
     * Moves the item by adjacent swaps so the others shift by one; moving from 5 to 2 swaps (5,4),
     * (4,3), (3,2). When from equals to, nothing is swapped, but positions are still saved and the
     * move is still notified. Every Category then gets its list index as its position, counting
     * the header, so the first chip gets 1.
     */
    fun itemMove(fromPosition: Int, toPosition: Int) {
      val items = adapter.items

      if (fromPosition < toPosition) {
        for (i in fromPosition until toPosition) {
          Collections.swap(items, i, i + 1)
        }
      } else if (fromPosition >= toPosition + 1) {
        for (i in fromPosition downTo toPosition + 1) {
          Collections.swap(items, i, i - 1)
        }
      }
      val categoryList = mutableListOf<Category>()

      items.forEachIndexed { index, any ->
        if (any is Category) {
          any.position = index
          categoryList.add(any)
        }
      }

      // Writes all category positions in one DAO transaction.
      MyApplication.daoSession.categoryDao.updateInTx(categoryList)
      RxBus.send(MsgEvent(2, 2))
      // Reported after the list is changed, so the RecyclerView animates the move it already sees
      // in adapter.items.
      adapter.notifyItemMoved(fromPosition, toPosition)
    }

    fun setData(item: Category) {
      this.item = item
    }

    fun setHeadTitle(title: Title) {
      this.title = title
    }
  }
}
