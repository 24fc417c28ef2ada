/*
 * Pairs an image string with a link string as one immutable value.
 */
package com.selralia.xk.data

data class Banner(
    val img: String,
    val link: String
)
