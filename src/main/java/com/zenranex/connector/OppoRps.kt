/*
 * Holds the token and ssoid that Gson parses from the SDK's JSON login result.
 */
package com.zenranex.connector

data class OppoRps(val token: String, val ssoid: String)
