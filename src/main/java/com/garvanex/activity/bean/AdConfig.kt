package com.garvanex.activity.bean

import java.io.Serializable

/**
 * The ad config that the app config's AD_CONFIG_URL names. Every field defaults to an empty string,
 * so AdConfig() is a config with no ads. Switches are "1" for on; cats, sizes and positions are
 * comma-separated lists (e.g. INSERT_AD_CAT "5,6", INSERT_AD_SIZE "320x50", INSERT_AD_POSITION "3").
 */
class AdConfig(var AD: Ad = Ad()) : Serializable {

    class Ad(var BANNER_AD_LIST_ENABLE: String = "",
             var INSERT_AD_CAT: String = "",
             var INSERT_AD_SIZE: String = "",
             var INSERT_AD_POSITION: String = "",
             var INSERT_AD_ID: String = "",
             var BANNER_AD_DETAIL_ENABLE: String = "",
             var BANNER_AD_CAT: String = "",
             var BANNER_AD_SIZE: String = "",
             var BANNER_AD_ID: String = "",
             var INTERSITIAL_AD_IMAGE: String = "",
             var INTERSITIAL_AD_LINK: String = "") : Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
