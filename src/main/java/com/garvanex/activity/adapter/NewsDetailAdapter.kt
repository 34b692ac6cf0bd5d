/*
 * Pages through posts without end: the count is Integer.MAX_VALUE and each position wraps onto the
 * list by remainder, so with 3 posts position 7 shows posts[1]. setPrimaryItem records the post on
 * screen, and innerContent, shareString and currentPost read it.
 */
package com.garvanex.activity.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garvanex.activity.bean.Post
import com.garvanex.activity.fragment.NewsDetailFragment

class NewsDetailAdapter(private var posts: List<Post>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    private lateinit var mCurrentPost: Post
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // Posts must not be empty, since the remainder would divide by zero. The getters below
        // fail until this has run once.
        mCurrentPost = posts[position % posts.size]
        super.setPrimaryItem(container, position, obj)
    }

    override fun getCount(): Int {
        return Integer.MAX_VALUE
    }

    // Pages are made again from posts after setData
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        return NewsDetailFragment.newInstance(posts[position.rem(posts.size)])
    }

    val innerContent: String get() {
        // The lazy pattern removes each tag on its own, so "<p>Hi <b>x</b></p>" becomes "Hi x".
        val pattern = "<.*?>"
        return mCurrentPost.content?.replace(pattern.toRegex(), "") ?: ""
    }

    val shareString: String get() {
        val stringBuilder = StringBuilder(mCurrentPost.title).append("\n\n")
        stringBuilder.append(mCurrentPost.url)
        return stringBuilder.toString()
    }

    val currentPost: Post get() {
        return mCurrentPost
    }

    fun setData(posts: List<Post>) {
        this.posts = posts
        notifyDataSetChanged()
    }
}
