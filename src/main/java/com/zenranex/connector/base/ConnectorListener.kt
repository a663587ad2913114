package com.zenranex.connector.base

/**
 * Implemented by the game: the connector reports init, login and pay results here.
 */
interface ConnectorListener {
    fun onInitSuccess(channelId: String)

    fun onLoginSuccess(channelId: String, userId: String, sessionId: String, extra: String?)

    fun onLoginFailed(message: String)

    fun onPaySuccess(orderId: String)

    fun onPayFailed(orderId: String)
}
