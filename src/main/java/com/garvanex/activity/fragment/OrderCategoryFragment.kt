/*
 * Shows every category except two excluded ids in a four-column grid with two sections, each
 * headed by a Title row: shown categories first, then hidden ones. onViewCreated queries the
 * categories and splits them into the shared data list, then initView builds the adapter, the span
 * lookup and the binder. The count of shown categories is copied into the binder's mSelectSize,
 * and the drag callback reads that value to decide which layout positions may move. The same
 * ItemTouchHelper is passed to the binder and attached to the RecyclerView.
 */
package com.garvanex.activity.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.bean.Category
import com.garvanex.activity.bean.Title
import com.garvanex.activity.dao.CategoryDao
import com.garvanex.activity.itemViewBinder.OrderViewBinder
import com.garvanex.activity.itemViewBinder.TitleViewBinder

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class OrderCategoryFragment : Fragment() {

    /**
     * Number of categories with isShow set; with the first title at index 0, shown categories sit
     * at positions 1..selectSize and the second title at selectSize + 1.
     */
    private  var selectSize = 0
    private val data : Items = Items()
    private lateinit var adapter : MultiTypeAdapter
    private lateinit var orderViewBinder: OrderViewBinder

    private val mItemHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        private val mPaint = Paint()
        init {
            mPaint.color = Color.GRAY
            mPaint.isAntiAlias = true
            mPaint.strokeWidth = 1f
            mPaint.style = Paint.Style.STROKE
            mPaint.pathEffect = DashPathEffect(FloatArray(2) { _ -> 5f }, 5f)
        }
        // Only the shown categories (below the first title) can be dragged
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val position = viewHolder.layoutPosition
            // Example: with 3 shown categories, positions 1 to 3 may be dragged, while position 0
            // and the second title at 4 and everything after it get no flags.
            if (position == 0 || position > orderViewBinder.mSelectSize){
                return makeMovementFlags(0, 0)
            }
            // All four directions are allowed because items sit in a grid; swipe flags are zero,
            // so onSwiped has nothing to handle.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.layoutPosition
            val to = target.layoutPosition
            // Keeps a dragged item from moving onto the first title or crossing the second title
            // into the hidden section.
            if (to == 0 || to > orderViewBinder.mSelectSize){
                return false
            }
            (viewHolder as OrderViewBinder.ViewHolder).itemMove(from, to)
            return true
        }
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
        override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Only the drag state raises the name view, and elevation is set only on API 21 and
            // above.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                val holder = viewHolder as OrderViewBinder.ViewHolder
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tvCategoryName.elevation = 5.0f
                }
            }
        }
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Runs once the interaction and its settle animation end, putting the elevation back
            // to zero.
            val holder = viewHolder as OrderViewBinder.ViewHolder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.tvCategoryName.elevation = 0f
            }
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Categories are sorted by Position, then Ordering; ids 99999 and 17264 are left out of
        // the grid.
        val categoryQuery = MyApplication.daoSession.categoryDao.queryBuilder()
            .where(CategoryDao.Properties.Id.notEq(99999), CategoryDao.Properties.Id.notEq(17264))
            .orderAsc(CategoryDao.Properties.Position)
            .orderAsc(CategoryDao.Properties.Ordering)
            .list()

        // Reset so a recreated view does not add to the earlier count, just as data.clear below
        // empties the old list.
        selectSize = 0
        var shownCategories : MutableList<Category> = ArrayList()
        var hiddenCategories : MutableList<Category> = ArrayList()
        // Each group keeps the query's sort order.
        for (item in categoryQuery){
            if(item.isShow){
                selectSize++
                shownCategories.add(item)
            }else{
                hiddenCategories.add(item)
            }
        }
        data.clear()
        // The title positions matter: the drag bounds assume this title is at index 0 and the next
        // one directly follows the shown categories.
        data.add(Title("自定频道", Title.EDIT_ENABLE))
        data.addAll(shownCategories)
        data.add(Title("其他频道", Title.EDIT_DISABLE))
        data.addAll(hiddenCategories)

        initView()
    }

    private fun initView(){
        adapter = MultiTypeAdapter(data)
        val gridLayoutManager = GridLayoutManager(activity, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A category takes one of the four columns; a title spans the whole row.
                return if (data[position] is Category){
                    1
                }else{
                    4
                }

            }

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager

        orderViewBinder = OrderViewBinder(mItemHelper)
        // The drag callback reads this count, and it is only assigned here, so it reflects the
        // split made when the view was created.
        orderViewBinder.mSelectSize = selectSize
        adapter.register(Category::class.java, orderViewBinder)
        adapter.register(
            Title::class.java,
            TitleViewBinder()
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Attaching lets the helper receive touch events and draw the dragged item on this list.
        mItemHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
    }
}
