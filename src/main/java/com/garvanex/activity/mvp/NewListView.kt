/*
 * Contract for a paged news list, with separate success callbacks and failure callbacks carrying a
 * message for refresh and for load-more.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.NewsResponse

interface NewListView : IView {
    fun refreshList(data: NewsResponse)

    fun loadMoreList(data: NewsResponse)

    fun refreshFail(data: String)

    fun loadMoreFail(data: String)
}
