/*
 * View contract with one callback that receives the loaded VideoDetailResponse.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.VideoDetailResponse

interface VideoDetailView : IView {
    fun getDetailSuccess(data: VideoDetailResponse)
}
