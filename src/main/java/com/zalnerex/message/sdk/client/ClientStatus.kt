/*
 * Enumerates client connection states, each with an integer status code.
 */
package com.zalnerex.message.sdk.client

enum class ClientStatus constructor(val status:Int){
    UN_KNOW(0),
    CONNECTING(1),
    CONNECTED(2),
    DISCONNECTED(3),
    PRE_TO_CONNECT(4),
    SHUTDOWN(5);

}
