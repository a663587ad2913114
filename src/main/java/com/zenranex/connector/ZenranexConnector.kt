/*
 * Connects the game-center SDK to the DomesticConnector flow and reports login and payment
 * outcomes to ldListener. Login initializes the SDK once, runs doLogin, then doGetTokenAndSsoid,
 * and passes the ssoid and token to connectorLogin; onLoginResponse treats code "1" as success.
 * Payment stores the caller's params and asks connectorCreateOrder for an order.
 * onCreateOrderResponse then builds a PayInfo from the stored params and the returned order before
 * calling doPay. The flag gameCenterSDKIsNull, cleared by the first login, decides whether exit
 * goes through the SDK.
 */
package com.zenranex.connector

import android.app.Activity
import com.zenranex.connector.base.ConnectorListener
import com.zenranex.connector.domestic.DomesticConnector
import com.zenranex.connector.domestic.http.request.BaseLoginReq
import com.zenranex.connector.domestic.http.request.BaseOrderReq
import com.zenranex.connector.domestic.http.response.BaseOrderRps
import com.zenranex.connector.domestic.http.response.LoginResponse
import com.zenranex.core.GameMap
import com.zenranex.core.utils.getMetaData
import com.nearme.game.sdk.GameCenterSDK
import com.nearme.game.sdk.callback.ApiCallback
import com.nearme.game.sdk.common.model.biz.PayInfo
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam

class ZenranexConnector(internal val activity: Activity, private val ldListener: ConnectorListener) : DomesticConnector(activity) {
    /**
     * Holds the params of the latest pay call so onCreateOrderResponse can read price, name and
     * description; each pay overwrites it, and it stays null until pay runs.
     */
    private var payParams: MutableMap<String, String>? = null
    /**
     * Stays true until the first login initializes the SDK; exit reads it to skip the SDK exit
     * path before that.
     */
    private var gameCenterSDKIsNull = true

    override fun init() {
        super.init()
        // Reports success without touching the SDK; channelId is filled by onCreate, so it is an
        // empty string if onCreate has not run yet.
        ldListener.onInitSuccess(channelId)
    }

    override fun login() {
        super.login()
        if (gameCenterSDKIsNull) {
            // The SDK is initialized with the app_secret metadata on the first login only, so
            // later logins reuse the same instance.
            GameCenterSDK.init(getMetaData(activity, "app_secret"), activity)
            gameCenterSDKIsNull = false
        }
        GameCenterSDK.getInstance().doLogin(activity, object : ApiCallback {
            override fun onSuccess(result: String) {
                connectorLog("$channel doLogin $result")
                // The token and ssoid are requested only after doLogin succeeds. Failures at
                // either step are logged and reported to ldListener.onLoginFailed.
                GameCenterSDK.getInstance().doGetTokenAndSsoid(object : ApiCallback {
                    override fun onSuccess(resultMsg: String) {
                        connectorLog("$channel doGetTokenAndSsoid $resultMsg")
                        val rps = gson.fromJson(resultMsg, OppoRps::class.java)
                        // The ssoid goes in as the first argument and the app_id metadata as the
                        // second, alongside the token.
                        connectorLogin(rps.ssoid, getMetaData(activity, "app_id"), rps.token, BaseLoginReq())
                    }

                    override fun onFailure(message: String, code: Int) {
                        connectorLog("$channel doGetTokenAndSsoid resultCode $code message $message")
                        ldListener.onLoginFailed(message)
                    }
                })
            }

            override fun onFailure(message: String, code: Int) {
                connectorLog("$channel doLogin code $code message $message")
                ldListener.onLoginFailed(message)
            }
        })
    }

    override fun onLoginResponse(response: LoginResponse) {
        super.onLoginResponse(response)
        // Only code "1" counts as success. Any other code is reported to onLoginFailed.
        if (response.code == "1") {
            // Success is reported before the verified-info query, so the age check that follows
            // only writes logs and never changes the listener result.
            ldListener.onLoginSuccess(channelId, userId, sessionId, null)
            GameCenterSDK.getInstance().doGetVerifiedInfo(object : ApiCallback {
                override fun onSuccess(resultMsg: String) {
                    connectorLog("$channel doGetVerifiedInfo resultMsg $resultMsg")
                    // resultMsg is read as an age, for example "16" takes the under-18 log branch
                    // and "20" takes the adult one.
                    if (resultMsg.toInt() < 18) {
                        connectorLog("$channel 已实名但未成年，CP开始处理防沉迷")
                    }else{
                        connectorLog("$channel 已实名且已成年，尽情玩游戏吧")
                    }
                }

                override fun onFailure(resultMsg: String, resultCode: Int) {
                    connectorLog("$channel doGetVerifiedInfo resultCode $resultCode resultMsg $resultMsg")
                }
            })
        } else {
            ldListener.onLoginFailed(response.msg)
        }
    }

    override fun pay(params: MutableMap<String, String>) {
        super.pay(params)
        payParams = params
        connectorCreateOrder(params, BaseOrderReq())
    }

    override fun onCreateOrderResponse(json: String, response: BaseOrderRps) {
        super.onCreateOrderResponse(json, response)
        if (response.code == "1") {
            val orderId = response.order
            // A missing params map or price key falls back to "100"; the value must be an integer
            // string, for example "600" gives 600.
            val price = payParams?.get(GameMap.PRODUCT_PRICE)?:"100"
            // The server order id fills both of the first two PayInfo arguments and is later
            // echoed to the listener.
            val info = PayInfo(orderId, orderId, price.toInt())
            info.productDesc = payParams?.get(GameMap.PRODUCT_DESC)
            info.productName = payParams?.get(GameMap.PRODUCT_NAME)
            // For gameId "12" this gives "$baseUrl/push/oppo/12".
            info.callbackUrl = "$baseUrl/push/oppo/$gameId"

            GameCenterSDK.getInstance().doPay(activity, info, object : ApiCallback {
                override fun onSuccess(result: String) {
                    connectorLog("$channel doPay onSuccess $result")
                    ldListener.onPaySuccess(orderId)
                }

                override fun onFailure(message: String, code: Int) {
                    connectorLog("$channel doPay onFailure code $code message $message")
                    ldListener.onPayFailed(orderId)
                }
            })
        } else {
            // No order exists here, so an empty string is passed as the order id.
            ldListener.onPayFailed("")
        }
    }

    override fun exit() {
        super.exit()
        // Before the first login the SDK was never initialized, so exit ends after super.exit and
        // does not quit the process.
        if (gameCenterSDKIsNull) {
            return
        }
        GameCenterSDK.getInstance().onExit(activity) {
            // The process is ended only when the SDK invokes this exit callback.
            System.exit(0)
        }
    }

    override fun enterGame(params: MutableMap<String, String>) {
        super.enterGame(params)
        // A missing role level is reported as 0.
        val roleLevel = (params[GameMap.ROLE_LEVEL] ?: "0").toInt()
        // Fields this connector has no value for are sent as empty strings and an empty map.
        val userGameInfo = ReportUserGameInfoParam(params[GameMap.ROLE_ID], params[GameMap.ROLE_NAME], roleLevel, "", "", "", HashMap<String, String>())
        GameCenterSDK.getInstance().doReportUserGameInfoData(userGameInfo, object : ApiCallback {
            override fun onSuccess(result: String) {
                connectorLog("$channel doReportUserGameInfoData $result")
            }

            override fun onFailure(message: String, code: Int) {
                connectorLog("$channel doReportUserGameInfoData code $code message $message")
            }
        })
    }
}
