package com.zenranex.example

import android.app.Activity
import android.os.Looper
import com.zenranex.connector.ZenranexConnector
import com.zenranex.connector.base.ConnectorListener
import com.zenranex.connector.domestic.DomesticConnector
import com.zenranex.core.GameMap
import com.zenranex.core.utils.getMetaData
import com.zenranex.server.GameServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.URL

/**
 * The game's part, run under Robolectric: starts the server stand-in, then init, login, enterGame and pay.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleGame {
    private var callbacks = 0

    @Test
    fun play() {
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameServer.start(URL(getMetaData(activity, DomesticConnector.ZENRANEX_BASE_URL)).port)
        val connector = ZenranexConnector(activity, object : ConnectorListener {
            override fun onInitSuccess(channelId: String) = say("onInitSuccess channelId=$channelId")
            override fun onLoginSuccess(channelId: String, userId: String, sessionId: String, extra: String?) =
                say("onLoginSuccess channelId=$channelId userId=$userId sessionId=$sessionId")
            override fun onLoginFailed(message: String) = say("onLoginFailed message=$message")
            override fun onPaySuccess(orderId: String) = say("onPaySuccess orderId=$orderId")
            override fun onPayFailed(orderId: String) = say("onPayFailed orderId=$orderId")
        })
        connector.onCreate(null)
        connector.init()
        connector.login()
        waitFor(2)
        connector.enterGame(mutableMapOf(GameMap.ROLE_ID to "r1", GameMap.ROLE_NAME to "Hero", GameMap.ROLE_LEVEL to "7"))
        connector.pay(mutableMapOf(GameMap.PRODUCT_NAME to "Gems", GameMap.PRODUCT_PRICE to "600", GameMap.PRODUCT_DESC to "60 gems"))
        waitFor(3)
    }

    private fun say(line: String) {
        println("game: $line")
        callbacks++
    }

    private fun waitFor(count: Int) {
        repeat(500) {
            if (callbacks >= count) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no callback came")
    }
}
