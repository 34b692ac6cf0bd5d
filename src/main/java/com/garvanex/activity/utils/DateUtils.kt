/*
 * Date helpers for post timestamps. stringToDate parses server time strings as GMT, and the rest
 * format dates as year-first or day-first text, today's month, day and weekday label, or a
 * relative age for recent dates. The companion's millisecond constants set format's thresholds.
 */
package com.garvanex.activity.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateUtils {

    companion object {
        /**
         * These are durations in milliseconds. A month is a fixed 31 days and a year is twelve
         * such months.
         */
        var minute = (60 * 1000).toLong()
        var hour = 60 * minute
        var day = 24 * hour
        var month = 31 * day
        var year = 12 * month

        val stringDate: String
            get() {
                val calendar = Calendar.getInstance()
                // Calendar.MONTH counts from 0, hence the +1.
                val month = calendar.get(Calendar.MONTH) + 1
                val myDate = calendar.get(Calendar.DATE)
                val week = calendar.get(Calendar.DAY_OF_WEEK)
                var weekday = ""
                when (week) {
                    Calendar.MONDAY -> weekday = "一"
                    Calendar.TUESDAY -> weekday = "二"
                    Calendar.WEDNESDAY -> weekday = "三"
                    Calendar.THURSDAY -> weekday = "四"
                    Calendar.FRIDAY -> weekday = "五"
                    Calendar.SATURDAY -> weekday = "六"
                    Calendar.SUNDAY -> weekday = "天"
                }

                return month.toString() + "月" + myDate.toString() + "日 " + "星期" + weekday
            }

        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun stringToDate(time: String): Date {
            // The pattern has no fraction or zone suffix, and parse throws ParseException on text
            // that does not match it.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            return sdf.parse(time)
        }

        @SuppressLint("SimpleDateFormat")
        fun dateToString(date: Date): String {
            // Formats in the device's default time zone, so a GMT-parsed time near midnight can
            // land on a different local day.
            return SimpleDateFormat("yyyy-MM-dd").format(date)
        }

        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun stringToString(time: String): String {
            return dateToStringReverse(stringToDate(time))
        }

        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun dateToStringReverse(date: Date): String {
            return SimpleDateFormat("dd-MM-yyyy").format(date)
        }

        @SuppressLint("SimpleDateFormat")
        fun dateToStringReverse(date: String): String {
            return SimpleDateFormat("dd-MM-yyyy").format(stringToDate(date))

        }

        @JvmStatic
        fun format(date: Date): String {
            // Each branch divides and truncates, so a diff of 2.5 hours gives 2 hours. Exactly one
            // hour fails diff > hour and reports 60 minutes. A minute or less, including a future
            // date, falls through to the final label.
            val diff = Date().time - date.time
            val r: Long

            if (diff > day) {
                return this.dateToString(date)
            }

            if (diff > hour) {
                r = diff / hour
                return r.toString() + "小时前"
            } else if (diff > minute) {
                r = diff / minute
                return r.toString() + "分钟前"
            }

            return "刚刚"
        }

    }


}
