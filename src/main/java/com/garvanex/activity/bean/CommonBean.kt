/*
 * Holds configuration values as mutable strings, each defaulting to empty, so an instance can be
 * built with no arguments and filled in field by field.
 */
package com.garvanex.activity.bean

import java.io.Serializable

/**
 * Flag-like fields such as WECHAT_SHARE_ENABLE and isShowDiscounts are typed String, not Boolean.
 */
class CommonBean(var DOMAIN: String = "",
                 var JETSO_COUPON_API: String = "",
                 var JETSO_ACCOUNT_API: String = "",
                 var CONFIG_VERSION: String = "",
                 var WECHAT_SHARE_ENABLE: String = "",
                 var WECHAT_APP_ID: String = "",
                 var isShowDiscounts: String = "",
                 var DEFAULT_LANGUAGE: String = "",
                 var recipient_email: String = "") : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID lets Java serialization match stored instances to this class;
         * changing it makes earlier serialized data fail to load.
         */
        private const val serialVersionUID = 4490610901230017227L
    }

}
