/*
 * Holds thirty immutable values, most of them plain strings, flags and counts, with a list of
 * Banner entries and a Version nested inside; as a data class it gets equals, hashCode, toString,
 * copy and componentN from these properties.
 */
package com.selralia.xk.data

/**
 * Every property is a non-null val with no default, so a caller must pass all thirty to build one.
 */
data class AppInfoData(
    val Banner: List<Banner>,
    val couponsLink: String,
    val delayShareCount: Int,
    val dialogCancelable: Boolean,
    val dialogMessage: String,
    val dialogSwitch: Boolean,
    val feedback: String,
    val group: String,
    val groupyz: String,
    val moreurl: String,
    val netdiskLink: String,
    val open: Boolean,
    val qq: String,
    val rollNotice: String,
    val shareContent: String,
    val shareCount: Int,
    val shareSwitch: Boolean,
    val share_dialog_open: String,
    val sharetime: Long,
    val `switch`: Boolean,
    val taskbartitle: String,
    val taskbartxt: String,
    val taskbarurl: String,
    val teamExplain: String,
    val user_stop: String,
    val version: Version,
    val website: String,
    val welcome: String,
    val welcome_click: String,
    val welcome_time: String
)
