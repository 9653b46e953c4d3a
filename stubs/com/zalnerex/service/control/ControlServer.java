// Stand-in for the maker's service library (com.zalnerex.service): the remote control server (a server that commands devices): records each request made of it.
package com.zalnerex.service.control;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ControlServer {
    private static final ControlServer INSTANCE = new ControlServer();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private ControlServer() {
    }

    public static ControlServer getInstance() {
        return INSTANCE;
    }

    /** Asks the server to start sending control for the user; the stand-in keeps and logs the request. */
    public void startControl(Context context, long schoolId, long userId) {
        String request = "startControl schoolId=" + schoolId + " userId=" + userId;
        requests.add(request);
        Log.i("ControlServer", request);
    }

    /** What was asked of the server, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }
}
