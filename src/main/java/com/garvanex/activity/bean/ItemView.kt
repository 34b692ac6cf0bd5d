/*
 * Six item view kinds; ordinals follow declaration order, LargeView first.
 */
package com.garvanex.activity.bean

enum class ItemView {
    LargeView,
    SmallView,
    AutoPollView,
    VideoBannerView,
    NormalView,
    RelatedView
}
