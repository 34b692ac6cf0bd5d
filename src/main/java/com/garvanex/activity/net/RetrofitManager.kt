/*
 * Builds the Retrofit and OkHttp setup behind ApiService. retrofit and okHttpClient are getters,
 * so each read builds a new instance. service reads retrofit once, lazily, and so caches the
 * default-host client. getServiceWithDynamicUrl builds a fresh Retrofit and OkHttpClient on every
 * call. Calls adapted to RxJava are subscribed on the io scheduler, and bodies are parsed with
 * Gson.
 */
package com.garvanex.activity.net

import com.garvanex.activity.api.ApiService

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {

    internal val retrofit: Retrofit
        get() = Retrofit.Builder()
                .baseUrl("http://res.newsportal.example/")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()

    /**
     * Same setup as retrofit, but with the caller's base URL. Retrofit rejects a base URL whose
     * path does not end in "/".
     */
    private fun getRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    internal val okHttpClient: OkHttpClient
        get() {
            val interceptor = HttpLoggingInterceptor()
            // Request and response lines only: bodies carry passwords and sessions
            interceptor.level = HttpLoggingInterceptor.Level.BASIC

            return OkHttpClient.Builder()
                    // System property newsportal.server (e.g. http://127.0.0.1:8765) sends every request there, path and query kept
                    .addInterceptor { chain ->
                        val server = System.getProperty("newsportal.server")?.let { HttpUrl.parse(it) }
                        val url = chain.request().url()
                        chain.proceed(if (server == null) chain.request() else chain.request().newBuilder()
                                .url(url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build())
                    }
                    .addInterceptor(interceptor)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
        }

    /**
     * The first access builds the service under a lock, so concurrent first reads share one
     * instance.
     */
    val service: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        retrofit.create(ApiService::class.java)
    }

    fun getServiceWithDynamicUrl(url: String): ApiService {
        return getRetrofit(url).create(ApiService::class.java)
    }
}
