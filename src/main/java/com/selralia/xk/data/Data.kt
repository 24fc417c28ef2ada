/*
 * Wraps a single Rsp, so equality and hashing come from that one field.
 */
package com.selralia.xk.data

data class Data(
    val rsp: Rsp
)
