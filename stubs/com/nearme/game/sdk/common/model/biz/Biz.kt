// Stand-in for the game-center SDK's pay and role-report models (a sign-in and billing service that no registry serves).
package com.nearme.game.sdk.common.model.biz

class PayInfo(val order: String, val attach: String, val amount: Int) {
    var productName: String? = null
    var productDesc: String? = null
    var callbackUrl: String? = null
}

class ReportUserGameInfoParam(
    val roleId: String?, val roleName: String?, val roleLevel: Int,
    val realmId: String, val realmName: String, val chapter: String, val ext: Map<String, String>
)
