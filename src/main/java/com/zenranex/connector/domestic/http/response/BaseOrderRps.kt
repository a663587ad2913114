package com.zenranex.connector.domestic.http.response

open class BaseOrderRps(var code: String = "", var msg: String = "", var order: String = "")
