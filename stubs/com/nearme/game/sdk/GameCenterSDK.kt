// Stand-in for the game-center SDK (a sign-in and billing service that no registry serves): it signs in a
// new player at each doLogin and, being billing, answers unpaid unless a test's own call sets paying.
package com.nearme.game.sdk

import android.app.Activity
import android.content.Context
import com.nearme.game.sdk.callback.ApiCallback
import com.nearme.game.sdk.callback.GameExitCallback
import com.nearme.game.sdk.common.model.biz.PayInfo
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam
import java.util.UUID

class GameCenterSDK private constructor() {
    companion object {
        private val instance = GameCenterSDK()

        fun init(appSecret: String, context: Context) {
            instance.appSecret = appSecret
        }

        fun getInstance() = instance
    }

    private var appSecret = ""
    var paying = false
    private var ssoid: String? = null

    fun doLogin(context: Context, callback: ApiCallback) {
        ssoid = UUID.randomUUID().toString().take(8)
        callback.onSuccess("login ok")
    }

    fun doGetTokenAndSsoid(callback: ApiCallback) {
        val id = ssoid ?: return callback.onFailure("not logged in", 1)
        callback.onSuccess("""{"token":"${UUID.nameUUIDFromBytes((appSecret + id).toByteArray())}","ssoid":"$id"}""")
    }

    fun doGetVerifiedInfo(callback: ApiCallback) = callback.onSuccess("18")

    fun doPay(context: Context, payInfo: PayInfo, callback: ApiCallback) {
        val what = "order ${payInfo.order} amount ${payInfo.amount}"
        if (paying) callback.onSuccess("paid $what") else callback.onFailure("unpaid $what", 1)
    }

    fun doReportUserGameInfoData(param: ReportUserGameInfoParam, callback: ApiCallback) =
        callback.onSuccess("role ${param.roleId} ${param.roleName} level ${param.roleLevel}")

    fun onExit(activity: Activity, callback: GameExitCallback) = callback.exitGame()
}
