package com.zenranex.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

/**
 * The manifest meta-data value of key as a string (a number as its digits), or "" when it is missing.
 */
fun getMetaData(context: Context, key: String): String =
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.get(key)?.toString() ?: ""

fun zenranexLog(msg: String) {
    Log.d("Zenranex", msg)
}
