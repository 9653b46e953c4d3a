// Stand-in for the maker's open SDK (com.zalnerex.open): the calls an app makes to the platform.
package com.zalnerex.open.api;

import com.zalnerex.open.msg.SendMessageToXH;

public interface IXHAPI {
    /** Sends the answer to the app that asked; false when it names no app. */
    boolean response(SendMessageToXH.Resp resp);
}
