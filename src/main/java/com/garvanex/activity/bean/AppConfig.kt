/*
 * Groups common and Android configuration, each defaulting to a fresh, empty instance.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class AppConfig(
        var common: CommonBean = CommonBean(),
        var android: AndroidBean = AndroidBean()) : Serializable
