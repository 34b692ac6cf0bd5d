/*
 * Base view contract whose loading show and hide hooks do nothing by default, so overriding them
 * is optional.
 */
package com.garvanex.activity.mvp

interface IView {

    fun showLoadingView() {

    }

    fun hideLoadingView() {

    }

}
