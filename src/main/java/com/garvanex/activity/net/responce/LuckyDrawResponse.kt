/*
 * Lucky-draw result on the account reply shape, with coupons and prize_id held as strings.
 */
package com.garvanex.activity.net.responce

class LuckyDrawResponse : AccountResponse() {
    var coupons: String = ""
    var prize_id: String = ""
}
