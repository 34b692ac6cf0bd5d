/*
 * Generic event pairing a payload of any type with an integer type code.
 */
package com.garvanex.activity.bean

data class MsgEvent<T>(val data: T, val type: Int)
