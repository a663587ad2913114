/*
 * Provides the open base connector whose lifecycle and business hooks are empty, so a subclass
 * overrides only what its channel needs. onCreate loads the debug flag, game id, game key and
 * channel identifiers through getMetaData into protected fields. Until onCreate runs, those fields
 * are empty strings and debug is false, so subclasses must not rely on them earlier. The base also
 * offers a lazily built exit dialog, a reflection check for which hooks ZenranexConnector
 * declares, and a prefixed log helper.
 */
package com.zenranex.connector.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.zenranex.core.utils.getMetaData
import com.zenranex.core.utils.zenranexLog

/**
 * 这个类实际上是提供了一个空的实现，不实现任何业务逻辑代码
 */
open class BaseConnector(private val activity: Activity) {
    /**
     * Metadata keys read by onCreate.
     */
    companion object {
        const val ZENRANEX_SDK_DEBUG = "zenranex_sdk_debug"
        const val ZENRANEX_GAME_ID = "zenranex_game_id"
        const val ZENRANEX_GAME_KEY = "zenranex_game_key"
        const val PUBLISH_CHANNEL = "publish_channel"
        const val PUBLISH_CHANNEL_ID = "publish_channel_id"
        const val PUBLISH_CHANNEL_VERSION = "publish_channel_version"
    }

    protected var debug = false
    protected var gameId = ""
    protected var gameKey = ""
    var channel = ""
        /**
         * Publicly readable, but only this class and subclasses can set it.
         */
        protected set
    protected var channelId = ""
    protected var version = ""
    /**
     * Built on first access with the activity; the exit button ends the process, and the cancel
     * button only prints a blank line.
     */
    protected val exitDialog by lazy {
        AlertDialog.Builder(activity).apply {
            setTitle("退出提示")
            setMessage("确定要退出当前游戏吗?")
            setNegativeButton("取消") { _, _ -> System.out.println() }
            setPositiveButton("退出") { _, _ -> System.exit(0) }
        }.create()
    }

    /**
     * 初始化动作
     */
    open fun init() {
    }

    open fun login() {
    }

    /**
     * 支付
     */
    open fun pay(params: MutableMap<String, String>) {
    }

    /**
     * 角色信息上报
     */
    open fun recordRoleInf(params: MutableMap<String, String>) {
    }

    /**
     * 创建角色
     */
    open fun createRole(params: MutableMap<String, String>) {
    }

    /**
     * 进入游戏
     */
    open fun enterGame(params: MutableMap<String, String>) {
    }

    open fun enterPlatform() {
    }

    open fun logout() {
    }

    open fun exit() {
    }

    open fun onNewIntent(intent: Intent?) {
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
    }

    open fun onSaveInstanceState(bundle: Bundle?) {
    }

    // 按方法名判断 ZenranexConnector 是否声明了该方法
    open fun isFunctionSupported(func: String): Boolean {
        // If the class cannot be loaded, forName throws, the error is printed, and false is
        // returned.
        try {
            // Checks only methods declared directly on ZenranexConnector, matching by name.
            // Inherited methods are not counted, and any overload matches.
            Class.forName("com.zenranex.connector.ZenranexConnector").declaredMethods.forEach {
                // For example "pay" returns true, while "logout" returns false because only this
                // base class declares it.
                if (it.name == func) return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    open fun onCreate(bundle: Bundle?) {
        // Only the exact string "true" turns debug on; any other value leaves it false.
        debug = getMetaData(activity, ZENRANEX_SDK_DEBUG) == "true"
        gameId = getMetaData(activity, ZENRANEX_GAME_ID)
        gameKey = getMetaData(activity, ZENRANEX_GAME_KEY)
        channel = getMetaData(activity, PUBLISH_CHANNEL)
        channelId = getMetaData(activity, PUBLISH_CHANNEL_ID)
        version = getMetaData(activity, PUBLISH_CHANNEL_VERSION)
    }

    open fun onStart() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onStop() {
    }

    open fun onRestart() {
    }

    open fun onDestroy() {
    }

    fun connectorLog(msg: String) {
        // Every message gets the same "ZenranexConnector" prefix before it reaches zenranexLog.
        zenranexLog("ZenranexConnector $msg")
    }
}
