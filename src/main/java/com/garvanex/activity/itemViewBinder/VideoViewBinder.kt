/*
 * Renders related-post entries as list rows showing a title and an image. Each image is set to a
 * fixed 130 dp width, with its height scaled from the image's own dimensions, and Glide loads it
 * with a placeholder colour and a centre crop. Tapping a row opens VideoDetailActivity with the
 * post id and then finishes the hosting activity, so the new detail screen replaces the current
 * one rather than stacking on top of it.
 */
package com.garvanex.activity.itemViewBinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.garvanex.activity.R
import com.garvanex.activity.activity.VideoDetailActivity
import com.garvanex.activity.net.responce.VideoDetailResponse
import com.garvanex.activity.utils.dip2px
import me.drakeet.multitype.ItemViewBinder

/**
 * The activity is held only so the click handler can finish it after starting the next screen.
 */
class VideoViewBinder(private val activity: AppCompatActivity) : ItemViewBinder<VideoDetailResponse.RelatedPostsBean, VideoViewBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_video_normal, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VideoDetailResponse.RelatedPostsBean) {
        holder.tvName.text = item.title
        val width = holder.itemView.dip2px(130f)
        val layoutParams = holder.image.layoutParams
        // Integer arithmetic, with the multiply done first. A 1000x750 image at a width of 390 px
        // gives 390*750/1000 = 292. An image width of zero throws ArithmeticException.
        layoutParams.width = width
        // Keep the image's aspect ratio at the fixed width
        layoutParams.height = width * item.image.height / item.image.width
        // Reassigning the params makes the view lay out again at the new size before the image
        // arrives.
        holder.image.layoutParams = layoutParams
        // Glide.with(view) ties the load to that view, so binding a recycled row replaces any
        // earlier request into the same ImageView.
        Glide.with(holder.image)
                .load(item.image.url)
                .apply(RequestOptions().placeholder(R.color.placeHolder)
                        .transforms(CenterCrop()))
                .into(holder.image)
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, VideoDetailActivity::class.java)
            intent.putExtra("id", item.id)
            holder.itemView.context.startActivity(intent)
            activity.finish()
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName = itemView.findViewById(R.id.tv_title) as TextView
        val image = itemView.findViewById(R.id.iv_news) as ImageView
    }
}
