package com.zenranex.connector

import android.app.Activity
import android.os.Looper
import com.nearme.game.sdk.GameCenterSDK
import com.zenranex.connector.base.ConnectorListener
import com.zenranex.connector.domestic.DomesticConnector
import com.zenranex.connector.domestic.http.response.LoginResponse
import com.zenranex.core.GameMap
import com.zenranex.core.utils.getMetaData
import com.zenranex.server.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ZenranexConnectorTest {
    private val events = mutableListOf<String>()
    private lateinit var connector: ZenranexConnector
    private val product = mutableMapOf(GameMap.PRODUCT_NAME to "Gems", GameMap.PRODUCT_PRICE to "600")

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameServer.start(URL(getMetaData(activity, DomesticConnector.ZENRANEX_BASE_URL)).port)
        connector = ZenranexConnector(activity, object : ConnectorListener {
            override fun onInitSuccess(channelId: String) { events += "init $channelId" }
            override fun onLoginSuccess(channelId: String, userId: String, sessionId: String, extra: String?) {
                events += "login $userId $sessionId"
            }
            override fun onLoginFailed(message: String) { events += "no login $message" }
            override fun onPaySuccess(orderId: String) { events += "paid $orderId" }
            override fun onPayFailed(orderId: String) { events += "failed $orderId" }
        })
        connector.onCreate(null)
    }

    private fun await(count: Int): String {
        repeat(500) {
            if (events.size >= count) return events[count - 1]
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no callback: $events")
    }

    @Test
    fun initReportsManifestChannelId() {
        connector.init()
        assertEquals(listOf("init 1001"), events)
    }

    @Test
    fun loginReportsServerUserAndSessionOrRefusal() {
        connector.onLoginResponse(LoginResponse("0", "bad token"))
        assertEquals(listOf("no login bad token"), events)
        connector.login()
        assertTrue(await(2).matches(Regex("login user_\\w+ [-0-9a-f]{36}")))
    }

    @Test
    fun payReportsOrderOnlyAfterLoginAndOnlyWhenPaid() {
        connector.pay(product)
        assertEquals("failed ", await(1))
        connector.login()
        await(2)
        GameCenterSDK.getInstance().paying = false
        connector.pay(product)
        val order = await(3).removePrefix("failed ")
        assertEquals(36, order.length)
        GameCenterSDK.getInstance().paying = true
        connector.pay(product)
        assertTrue(await(4).matches(Regex("paid [-0-9a-f]{36}")))
    }

    @Test
    fun enterGameReportsRoleWithMissingLevelAsZero() {
        connector.enterGame(mutableMapOf(GameMap.ROLE_ID to "r1", GameMap.ROLE_NAME to "Hero"))
        assertTrue(ShadowLog.getLogs().any { it.msg.endsWith("doReportUserGameInfoData role r1 Hero level 0") })
    }

    @Test
    fun exitBeforeLoginKeepsProcess() {
        connector.exit()
        assertTrue(events.isEmpty())
    }

    @Test
    fun isFunctionSupportedNamesDeclaredMethods() {
        assertTrue(connector.isFunctionSupported("pay"))
        assertFalse(connector.isFunctionSupported("logout"))
    }
}
