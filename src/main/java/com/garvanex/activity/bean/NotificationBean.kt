/*
 * Mutable holder of four news fields for a notification, each starting empty.
 */
package com.garvanex.activity.bean

class NotificationBean {
    var news_id = ""// 新聞 ID
    var news_data = ""
    var cat_id = ""
    var news_link = ""
}
