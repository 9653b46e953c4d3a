/*
 * Declares what a message client offers: connecting, delayed reconnects, heartbeats, sending and
 * network-change handling.
 */
package com.zalnerex.message.sdk.client

import com.zalnerex.message.sdk.proto.Proto

interface IClient {

    fun connect()

    fun reconnect(delayTimeMillis:Long,forceClose:Boolean)

    fun close()

    fun heartbeat()

    fun checkConnect()

    fun isConnected():Boolean

    fun send(proto: Proto):Boolean

    fun onNetworkChange(isConnected:Boolean)
}
