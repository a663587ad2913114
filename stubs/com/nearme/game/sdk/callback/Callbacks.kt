// Stand-in for the game-center SDK's callback types (a sign-in and billing service that no registry serves).
package com.nearme.game.sdk.callback

interface ApiCallback {
    fun onSuccess(resultMsg: String)

    fun onFailure(resultMsg: String, resultCode: Int)
}

fun interface GameExitCallback {
    fun exitGame()
}
