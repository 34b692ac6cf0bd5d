/*
 * Binding adapters that size and load a post's thumbnail into an ImageView and paint a rounded
 * category label. newsViewLoadImage picks the first available thumbnail size and derives its
 * height-to-width ratio. It then resizes the view's layout params for the item layout type and
 * hands the URL to Glide with a center-crop and placeholder request.
 */
package com.garvanex.activity.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.bean.Full
import com.garvanex.activity.bean.ItemView
import com.garvanex.activity.bean.Medium
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.Td696x0

object DataBindingImgUtils {

    @JvmStatic
    @BindingAdapter(
        value = ["item", "viewType", "marginWidth"],
        requireAll = false
    )
    /**
     * With requireAll false, data binding passes null or 0 for attributes a layout omits instead
     * of the Kotlin defaults, so a null viewType leaves the view's size unchanged.
     */
    fun newsViewLoadImage(
        view: ImageView,
        item: Post,
        viewType: ItemView? = ItemView.SmallView,
        marginWidth: Float = 0f
    ) {
        var mOptions = RequestOptions()
            .transforms(CenterCrop())
            .placeholder(R.color.placeHolder)

        // The ratio is height over width, so a 696x348 thumbnail gives 0.5, and a portrait image
        // gives a ratio above 1.
        var option: Td696x0? = item.thumbnail_images.td_696x0
        // These stay at 0.5 and an empty URL when the post has no thumbnail at any size.
        var aspectRatio = 0.5f
        var imgUrl: String? = ""
        var medium: Medium? = null
        var full: Full? = null
        val lp = view.layoutParams

        // Prefer the 696x0 thumbnail, then the medium one, then the full image
        if (option != null) {
            aspectRatio = option.height.toFloat() / option.width.toFloat()
            imgUrl = option.url
        } else {
            medium = item.thumbnail_images.medium
            if (medium != null) {
                aspectRatio = medium.height.toFloat() / medium.width.toFloat()
                imgUrl = medium.url
            }
        }

        // The full image is used only when both smaller sizes are missing.
        if (option == null && medium == null) {
            full = item.thumbnail_images.full
            if (full != null) {
                aspectRatio = full.height.toFloat() / full.width.toFloat()
                imgUrl = full.url
            }
        }

        viewType?.let {
            when (viewType) {
                ItemView.LargeView -> {
                    // The image spans the screen minus the margin on each side. At density 3,
                    // marginWidth 16 gives 48 px, so a 1080 px screen yields width 984 and, at
                    // ratio 0.5, height 492.
                    val margin = view.dip2px(marginWidth)
                    lp.width = MyApplication.widthPixel - margin * 2
                    lp.height = (lp.width * aspectRatio).toInt()
                }
                ItemView.NormalView -> {
                    lp.width = view.dip2px(130f)
                    lp.height = (lp.width * aspectRatio).toInt()
                }
                ItemView.AutoPollView -> {
                    // Height is fixed at 80 dp and width is height divided by the ratio. These
                    // options replace the earlier ones to add 20 px rounded corners.
                    val height = view.dip2px(80f)
                    mOptions = RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners(20))
                        .placeholder(R.color.placeHolder)
                    lp.width = (height / aspectRatio).toInt()
                    lp.height = height
                }
                ItemView.VideoBannerView -> {
                    lp.width = MyApplication.widthPixel
                    lp.height = (lp.width * aspectRatio).toInt()
                }
                ItemView.RelatedView -> {
                    // Switches to the full image whenever it exists, even if a smaller thumbnail
                    // was chosen above.
                    var fullImage: Full?
                    fullImage = item.thumbnail_images?.full
                    if (fullImage != null) {
                        aspectRatio = fullImage.height.toFloat() / fullImage.width.toFloat()
                        imgUrl = fullImage.url
                    }
                    lp.width = view.dip2px(120f)
                    lp.height = (lp.width * aspectRatio).toInt()
                }
                else -> null
            }
        }
        // Reassigning the params makes the view request a new layout with the sizes set above.
        view.layoutParams = lp

        Glide.with(view.context).load(imgUrl).apply(mOptions).into(view)
    }


    @JvmStatic
    @BindingAdapter("color")
    fun categoryNameBackground(view: TextView, color: String?) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse. Each bind
        // builds a fresh drawable.
        val gradientDrawable = GradientDrawable()
        // a post without categories has no colour: the default category colour
        gradientDrawable.setColor(Color.parseColor(color ?: "#3800B8"))
        gradientDrawable.cornerRadius = 10f
        view.background = gradientDrawable
    }
}
