/*
 * Opens a tapped post on one of three screens, chosen by the id of its first category: a web view
 * for its url, a video screen, or a news screen that also receives the surrounding post list. Both
 * shorter onItemClick overloads end in the two-argument one, and the three-argument one first
 * stores fromRelated for it to read.
 */
package com.garvanex.activity.utils

import android.content.Intent
import android.os.Bundle

import androidx.databinding.BaseObservable

import com.garvanex.activity.MyApplication
import com.garvanex.activity.activity.NewsDetailActivity
import com.garvanex.activity.activity.VideoDetailActivity
import com.garvanex.activity.activity.WebViewActivity
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.WeakDataHolder

class ItemViewModel : BaseObservable() {

    /**
     * Read only in the news branch; once the three-argument overload sets it true, it stays true
     * for later clicks on this instance until set again.
     */
    var fromRelated = false

    fun onItemClick(currentPost: Post, posts: List<Post>?) {
        // The first category decides which screen opens the post
        val category = currentPost.categories.first()
        // first() throws NoSuchElementException when the post has no categories; ids 99999 and
        // 17264 pick the web and video screens, and every other id goes to the news screen.
        when (category.id) {
            99999L -> {
                val browserIntent = Intent(MyApplication.instance, WebViewActivity::class.java)
                browserIntent.putExtra("url", currentPost.url)
                // Each branch sets FLAG_ACTIVITY_NEW_TASK because Android requires it when the
                // starting context is not an activity.
                browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                MyApplication.instance.startActivity(browserIntent)
            }
            17264L -> {
                val intent = Intent(MyApplication.instance, VideoDetailActivity::class.java)
                intent.putExtra("id", currentPost.id)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                MyApplication.instance.startActivity(intent)
            }
            else -> {
                val intent = Intent(MyApplication.instance, NewsDetailActivity::class.java)
                val bundle = Bundle()
                // The news screen gets the id as a string under news_id, while the video branch
                // passes it unconverted under id.
                bundle.putString("news_id", currentPost.id.toString())
                if (fromRelated) {
                    // Without fromRelated the firstEntry key is left out of the bundle entirely.
                    bundle.putBoolean("firstEntry", false)
                }
                // posts is null here when the one-argument overload was used.
                WeakDataHolder.getInstance().saveData("1", posts)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                MyApplication.instance.startActivity(intent)
            }
        }
    }

    fun onItemClick(currentPost: Post) {
        onItemClick(currentPost, null)
    }

    fun onItemClick(currentPost: Post, posts: List<Post>?, fromRelated: Boolean) {
        this.fromRelated = fromRelated
        onItemClick(currentPost, posts)
    }
}
