/*
 * Video detail with nested image and related-post types. It extends neither base response, so
 * neither observer here accepts it. Nested objects and the list default to empty instances, so
 * keys missing from the reply leave usable values instead of uninitialized ones.
 */
package com.garvanex.activity.net.responce

class VideoDetailResponse {

    var id: Long = 0
    var date: String? = null
    var url: String? = null
    var title: String? = null
    var text_content: String? = null
    var video_content: String? = null
    var video_image: VideoImageBean = VideoImageBean()
    var related_posts: List<RelatedPostsBean> = ArrayList()

    class VideoImageBean {

        var height: Int = 0
        var url: String = ""
        var width: Int = 0

    }

    class RelatedPostsBean {

        var id: Long = 0
        var image: ImageBean = ImageBean()
        var title: String = ""

    }

    class ImageBean {

        var height: Int = 0
        var url: String = ""
        var width: Int = 0

    }
}
