/*
 * Extends NewListView with a callback for a second NewsResponse from getMvListSuccess and one for
 * weather data.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.net.responce.WeatherResponse

interface RecommendView : NewListView {
    fun getMvListSuccess(data: NewsResponse)
    fun getWeatherSuccess(data: WeatherResponse)
}
