package com.zenranex.connector.domestic.http.request

open class BaseOrderReq(
    var userId: String = "", var sessionId: String = "", var gameId: String = "", var channelId: String = "",
    var productName: String? = null, var productPrice: String? = null, var productDesc: String? = null
)
