// Stand-in for the game's own server (not rebuilt here), on 127.0.0.1: POST /login signs in a uid with a
// new session; POST /order makes an order for a session that it issued, and refuses any other.
package com.zenranex.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object GameServer {
    private val gson = Gson()
    private val sessions = ConcurrentHashMap.newKeySet<String>()
    private var server: HttpServer? = null

    fun start(port: Int) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/login") { answer(it) { req ->
                val session = UUID.randomUUID().toString()
                sessions += session
                mapOf("code" to "1", "msg" to "ok", "userId" to "user_${req["uid"]}", "sessionId" to session)
            } }
            createContext("/order") { answer(it) { req ->
                if (req["sessionId"] in sessions) mapOf("code" to "1", "msg" to "ok", "order" to UUID.randomUUID().toString())
                else mapOf("code" to "0", "msg" to "unknown session")
            } }
            start()
        }
    }

    private fun answer(exchange: HttpExchange, reply: (Map<*, *>) -> Map<String, String>) {
        val req = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
        val body = gson.toJson(reply(req)).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
