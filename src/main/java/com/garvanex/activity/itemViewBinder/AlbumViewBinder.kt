/*
 * Shows one album image per row, loaded with Glide. Tapping an image opens AlbumPhotoViewActivity
 * with the whole image list, the tapped position and the album's title and time, all supplied
 * through the binder's constructor.
 */
package com.garvanex.activity.itemViewBinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.garvanex.activity.R
import com.garvanex.activity.activity.AlbumPhotoViewActivity
import com.garvanex.activity.bean.GroupImages
import me.drakeet.multitype.ItemViewBinder

/**
 * imgs, title and time are not used for display here, only forwarded unchanged to the photo view
 * screen.
 */
class AlbumViewBinder(private var imgs: List<GroupImages>, private var title: String, private var time: String) : ItemViewBinder<GroupImages, AlbumViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_album, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GroupImages) {
        // Images are center-cropped to the view, with a placeholder colour shown while loading.
        val options = RequestOptions()
            .transforms(CenterCrop())
            .placeholder(R.color.placeHolder)
        Glide.with(holder.itemView.context)
            .load(item.imgUrl)
            .apply(options)
            .into(holder.photo)
        // The listener is set again on every bind, replacing the one from the holder's previous
        // item.
        holder.photo.setOnClickListener {
            val intent =Intent(holder.itemView.context,AlbumPhotoViewActivity::class.java)
            // adapterPosition is read at click time; it matches an index in imgs only when the
            // adapter's items are the same images in the same order.
            intent.putExtra("position",holder.adapterPosition)
            // The cast requires imgs to be an ArrayList at runtime, otherwise it throws
            // ClassCastException.
            intent.putParcelableArrayListExtra("data",imgs as ArrayList<GroupImages>)
            intent.putExtra("title",title)
            intent.putExtra("time",time)
            holder.itemView.context.startActivity(intent)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo: ImageView = itemView.findViewById(R.id.photo)

    }
}
