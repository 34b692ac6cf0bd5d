/*
 * View contract for two independent loads, related news and latest news. Each has a success
 * callback taking its response and an error callback taking a message string.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.LastestNewsResponse
import com.garvanex.activity.net.responce.RelatedNewsResponse

interface RelatedNewListView : IView {
    fun setRelatedNewsListData(data: RelatedNewsResponse)
    fun getRelatedNewsListError(data: String)
    fun setLastestNewsData(data: LastestNewsResponse)
    fun getLastestNewsError(data: String)
}
