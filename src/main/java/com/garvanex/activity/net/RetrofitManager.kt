package com.garvanex.activity.net

import com.garvanex.activity.api.ApiService

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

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

    private fun getRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    private val okHttpClient: OkHttpClient
        get() {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            return OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
        }

    val service: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        retrofit.create(ApiService::class.java)
    }

    fun getServiceWithDynamicUrl(url: String): ApiService {
        return getRetrofit(url).create(ApiService::class.java)
    }
}
