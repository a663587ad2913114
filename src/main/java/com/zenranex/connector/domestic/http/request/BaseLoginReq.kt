package com.zenranex.connector.domestic.http.request

open class BaseLoginReq(var uid: String = "", var appId: String = "", var token: String = "", var gameId: String = "", var channelId: String = "")
