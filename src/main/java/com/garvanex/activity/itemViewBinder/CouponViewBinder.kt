/*
 * Shows a coupon row with its title, an end date after a fixed label and a rounded image loaded by
 * Glide. Tapping the row opens CouponDetailActivity and passes the whole coupon object as the
 * "coupon" extra.
 */
package com.garvanex.activity.itemViewBinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garvanex.activity.R
import com.garvanex.activity.activity.CouponDetailActivity
import com.garvanex.activity.bean.Coupon
import me.drakeet.multitype.ItemViewBinder

class CouponViewBinder: ItemViewBinder<Coupon, CouponViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_coupon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Coupon) {
        holder.company.text = item.prize_title
        // The date is shown as the raw prize_end_date string after the label, with no formatting;
        // a null value would print as "null".
        holder.tvEndDate.text = "優惠期至" +item.prize_end_date
        // CenterCrop runs before RoundedCorners(20), so the corners are rounded on the cropped
        // image.
        Glide.with(holder.itemView)
            .load(item.prize_img_url)
            .apply(
                RequestOptions()
                    .placeholder(R.color.placeHolder)
                    .transforms(CenterCrop(), RoundedCorners(20))
            )
            .into(holder.imageView)
        // The listener captures this bind's item and replaces any listener left from an earlier
        // bind of the same holder.
        holder.itemView.setOnClickListener{
            val intent =Intent(holder.itemView.context,CouponDetailActivity::class.java)
            // Putting the coupon in an Intent extra requires Coupon to be Serializable or
            // Parcelable; the detail screen receives a copy, not this instance.
            intent.putExtra("coupon",item)
            holder.itemView.context.startActivity(intent)
        }
    }
    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val company: TextView = itemView.findViewById(R.id.tv_company_name)
        val tvEndDate: TextView = itemView.findViewById(R.id.tv_end_date)
        val imageView : ImageView = itemView.findViewById(R.id.iv_coupon)
    }
}
