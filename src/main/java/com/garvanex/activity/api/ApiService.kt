package com.garvanex.activity.api

import com.garvanex.activity.bean.AdConfig
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.net.responce.AccountResponse
import com.garvanex.activity.net.responce.CategoryResponse
import com.garvanex.activity.net.responce.CouponListResponse
import com.garvanex.activity.net.responce.LastestNewsResponse
import com.garvanex.activity.net.responce.LuckyDrawResponse
import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.net.responce.RelatedNewsResponse
import com.garvanex.activity.net.responce.VideoDetailResponse
import com.garvanex.activity.net.responce.WeatherResponse

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every call the app makes. Relative paths resolve against RetrofitManager's base URL
 * (http://res.newsportal.example/) or the base a presenter passes to getServiceWithDynamicUrl;
 * the others take the full URL from the caller.
 */
interface ApiService {

    @GET("api/categories")
    fun getCategories(): Observable<CategoryResponse>

    @GET
    fun getConfig(@Url url: String): Observable<AppConfig>

    @GET
    fun getAdConfig(@Url url: String): Observable<AdConfig>

    /** One page of a category's posts, newest first. */
    @GET("api/category_posts")
    fun getNewList(@Query("categoryId") categoryId: Long, @Query("page") page: Int): Observable<NewsResponse>

    /** The post list behind a notification's news_link. */
    @GET
    fun getNotificationList(@Url url: String): Call<NewsResponse>

    /** The latest version of a post (base https://articles.portal-one.example/). */
    @GET("api/post/latest")
    fun getLastestNewsByPostId(@Query("postId") postId: Long, @Query("timestamp") timestamp: Long): Observable<LastestNewsResponse>

    /** Posts sharing a tag, without the current one (base http://related-api.example/). */
    @GET("api/related")
    fun getRelatedNewsList(@Query("tagName") tagName: String, @Query("currentId") currentId: Long): Observable<RelatedNewsResponse>

    @GET
    fun getVideoDetail(@Url url: String): Observable<VideoDetailResponse>

    @GET
    fun getWeather(@Url url: String): Observable<WeatherResponse>

    // Account and coupon calls: the caller's map (with its "action") goes as a form to the URL given.

    @FormUrlEncoded
    @POST
    fun register(@FieldMap param: Map<String, String>, @Url url: String): Observable<AccountResponse>

    @FormUrlEncoded
    @POST
    fun login(@FieldMap param: Map<String, String>, @Url url: String): Observable<AccountResponse>

    @FormUrlEncoded
    @POST
    fun logout(@FieldMap param: Map<String, String>, @Url url: String): Observable<AccountResponse>

    @FormUrlEncoded
    @POST
    fun findPassword(@FieldMap param: Map<String, String>, @Url url: String): Observable<AccountResponse>

    @FormUrlEncoded
    @POST
    fun getCouponList(@FieldMap param: Map<String, String>, @Url url: String): Observable<CouponListResponse>

    @FormUrlEncoded
    @POST
    fun redeem(@FieldMap param: Map<String, String>, @Url url: String): Observable<AccountResponse>

    @FormUrlEncoded
    @POST
    fun luckyDraw(@FieldMap param: Map<String, String>, @Url url: String): Observable<LuckyDrawResponse>
}
