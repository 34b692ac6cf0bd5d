/*
 * Binds a PostList row to a horizontal AutoPollRecyclerView that scrolls on its own, sizing items
 * from the first post's thumbnail. onBindViewHolder passes the posts to ViewHolder.setPosts, which
 * computes the item width, configures the list with the appConfig interval, refreshes the adapter
 * and starts polling. When scrolling settles on the last item, the holder stops polling, waits the
 * same interval, jumps to position 0 and restarts. handler and itemCount live on the binder, so
 * every ViewHolder writes the same fields.
 */
package com.garvanex.activity.itemViewBinder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.garvanex.activity.R
import com.garvanex.activity.adapter.PostsAdapter
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.PostList
import com.garvanex.activity.utils.Preference
import com.garvanex.activity.widget.AutoPollRecyclerView

import io.reactivex.disposables.Disposable

import me.drakeet.multitype.ItemViewBinder

class HorizontalPostsViewBinder() : ItemViewBinder<PostList, HorizontalPostsViewBinder.ViewHolder>() {

    lateinit var activity: FragmentActivity
    /**
     * Read through the Preference delegate under the key "appConfig", falling back to a fresh
     * AppConfig(); the private setter keeps writes inside this class.
     */
    var appConfig: AppConfig by Preference("appConfig", AppConfig())
        private set

    lateinit var mSmoothScroll: LinearSmoothScroller
    /**
     * A null activity leaves the lateinit field unset, so calculatePostsAdapterImageViewWidth
     * would throw for any non-empty list.
     */
    constructor(activity: FragmentActivity?) : this() {
        activity?.let { this.activity = it }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HorizontalPostsViewBinder.ViewHolder {
        val root = inflater.inflate(R.layout.item_horizontal_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: HorizontalPostsViewBinder.ViewHolder, item: PostList) {
        holder.setPosts(item.posts)
    }

    lateinit var handler: Handler
    var mAutoTask: Disposable? = null
    var itemCount = 0
    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView: AutoPollRecyclerView
        var adapter: PostsAdapter = PostsAdapter()
        init {
            recyclerView = itemView.findViewById(R.id.post_list)
            val lm = LinearLayoutManager(itemView.context)
            lm.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = lm
            recyclerView.adapter = adapter

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the change to idle is acted on. With an empty adapter both the last
                    // visible position and itemCount - 1 are -1, so the reset branch runs as well.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val lastPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reached the end: pause, then jump back to the start and resume
                        if (lastPosition == layoutManager.itemCount - 1) {
                            stopAutoPoll()

                            handler.postDelayed(object:Runnable{
                                override fun run() {
                                    layoutManager.scrollToPosition(0)
                                    startAutoPoll()
                                }
                            },appConfig.android.VIDEO_ROW_INTERVAL * 1000L)


                        }
                    }
                }
            })

            // Handler() attaches to the looper of the thread that creates the holder, so the
            // delayed reset runs on that thread; handleMessage adds nothing to the default.
            handler = @SuppressLint("HandlerLeak") object : Handler(){
                public override fun handleMessage(msg: Message?) {
                    super.handleMessage(msg)
                }
            }


        }

        fun startAutoPoll(){
            recyclerView.start()
        }

        fun stopAutoPoll(){
            recyclerView.stop()
        }

        /**
         * The width is computed first because setTimeAndOffsetX takes it, and the adapter is
         * refreshed before polling starts so scrolling runs over the new items.
         */
        fun setPosts(posts: List<Post>) {
            val itemWidth = calculatePostsAdapterImageViewWidth(posts)
            val duration = appConfig.android.VIDEO_ROW_INTERVAL * 1000L
            recyclerView.setTimeAndOffsetX(duration, itemWidth)

            adapter.setPosts(posts)
            adapter.notifyDataSetChanged()


            itemCount = adapter.itemCount
            startAutoPoll()
        }

    }

    /**
     * Uses the first post only: 80dp divided by the image's height/width ratio, plus 9dp. At
     * density 2 with the default ratio 0.5: 160.5 / 0.5 = 321, plus 18.5 gives 339.5, truncated to
     * 339. An empty list returns 0.
     */
    fun calculatePostsAdapterImageViewWidth(posts:List<Post>): Int{

        if(posts.isNotEmpty()){
            val  post = posts.get(0)
            post?.let {
                var aspectRatio = 0.5f
                val thumbnailImages = post.thumbnail_images
                // Prefer td_696x0, then medium, then full for the aspect ratio
                val image = when{
                    thumbnailImages?.td_696x0 != null ->{
                        thumbnailImages.td_696x0?.run {

                            aspectRatio = height / width.toFloat()
                        }
                        thumbnailImages.td_696x0
                    }
                    else -> {

                        thumbnailImages?.medium?.run {
                            aspectRatio = height / width.toFloat()
                        }
                        thumbnailImages?.medium
                    }
                }?: run{
                    thumbnailImages?.full?.run {
                        aspectRatio = height / width.toFloat()
                    }
                    thumbnailImages?.full
                }
                return (dip2px(activity, 80f) /  aspectRatio).toInt().toFloat().plus(dip2px(activity,9f)).toInt()

            }
        }


        return 0
    }

    /**
     * Adding 0.5 makes a later toInt() round instead of truncate; at density 2, 80dp gives 160.5.
     */
    fun dip2px(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }
}
