/*
 * Wraps a list of Post items, readable only inside the same module.
 */
package com.garvanex.activity.bean

class PostList(internal val posts: List<Post>)
