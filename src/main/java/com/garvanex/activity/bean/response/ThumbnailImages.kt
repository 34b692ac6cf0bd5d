/*
 * Holds one value per named image size, each with its own type, plus a tempImageType string, in
 * one immutable record; being a data class, it builds equals, hashCode, toString and copy from all
 * these properties.
 */
package com.garvanex.activity.bean.response

import com.garvanex.activity.bean.Td218x150
import com.garvanex.activity.bean.Td265x198
import com.garvanex.activity.bean.Td324x160
import com.garvanex.activity.bean.Td324x235
import com.garvanex.activity.bean.Td324x400
import com.garvanex.activity.bean.Td356x220
import com.garvanex.activity.bean.Td356x364
import com.garvanex.activity.bean.Td533x261
import com.garvanex.activity.bean.Td534x462
import com.garvanex.activity.bean.Td696x0
import com.garvanex.activity.bean.Td696x385

/**
 * Every property is a non-null val, so all must be given when constructing; size types without an
 * import resolve from this package.
 */
data class ThumbnailImages(
    val full: FullX,
    val large: Large,
    val medium: Medium,
    val td_0x420: Td0x420,
    val td_100x70: Td100x70,
    val td_1068x0: Td1068x0,
    val td_1068x580: Td1068x580,
    val td_218x150: Td218x150,
    val td_265x198: Td265x198,
    val td_324x160: Td324x160,
    val td_324x235: Td324x235,
    val td_324x400: Td324x400,
    val td_356x220: Td356x220,
    val td_356x364: Td356x364,
    val td_533x261: Td533x261,
    val td_534x462: Td534x462,
    val td_696x0: Td696x0,
    val td_696x385: Td696x385,
    val td_741x486: Td741x486,
    val td_80x60: Td80x60,
    val tempImageType: String,
    val thumbnail: Thumbnail
)
