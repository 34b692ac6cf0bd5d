/*
 * Receives errors from the ad-config request and ignores them.
 */
package com.garvanex.activity.mvp.presenter

import io.reactivex.functions.Consumer

object AdConfigErrorHandler:Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
