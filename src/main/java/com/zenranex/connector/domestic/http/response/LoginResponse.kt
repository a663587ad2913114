package com.zenranex.connector.domestic.http.response

class LoginResponse(var code: String = "", var msg: String = "", var userId: String = "", var sessionId: String = "")
