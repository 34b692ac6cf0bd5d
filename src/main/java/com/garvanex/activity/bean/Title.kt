/*
 * Pairs a mutable name with an Int state; the companion defines three EDIT codes.
 */
package com.garvanex.activity.bean

data class Title(
    var name: String,
    var state: Int
) {
    companion object {
        const val EDIT_ENABLE = 0
        const val EDIT_DISABLE = 1
        const val EDIT_COMMIT = 2
    }
}
