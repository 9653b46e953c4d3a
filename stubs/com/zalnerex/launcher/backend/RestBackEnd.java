// Stand-in for the platform's REST back end (a server): answers each method and path with what the test gave, keeps every request.
package com.zalnerex.launcher.backend;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Listens on the loopback address at a free port. The program reaches it through its custom network
 * line: NetworkLineConfig.updateCustomLauncherUrl(backEnd.url()) (and updateCustomMicroUrl for the
 * micro services). A method and path with no answer gets 404 and an empty body.
 */
public final class RestBackEnd implements Closeable {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();
    private volatile MockResponse others;

    public RestBackEnd start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                received.add(request);
                MockResponse answer = answers.get(key(request.getMethod(), pathOf(request)));
                MockResponse other = others;
                return answer != null ? answer : other != null ? other : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** From now on, method + path (no query) is answered with the code and JSON body. */
    public RestBackEnd answer(String method, String path, int code, String body) {
        answers.put(key(method, path), new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body));
        return this;
    }

    /** From now on, method + path (no query) is answered with the code and these bytes (a picture, a file). */
    public RestBackEnd answer(String method, String path, int code, byte[] body) {
        answers.put(key(method, path), new MockResponse().setResponseCode(code).setBody(new okio.Buffer().write(body)));
        return this;
    }

    /** From now on, a method and path with no answer of its own gets this code and JSON body instead of 404. */
    public RestBackEnd answerOthers(int code, String body) {
        others = new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
        return this;
    }

    /** Base address, ending in "/". */
    public String url() {
        return server.url("/").toString();
    }

    /** Every request received, oldest first. */
    public List<RecordedRequest> requests() {
        return new ArrayList<>(received);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private static String pathOf(RecordedRequest request) {
        String path = request.getPath();
        int query = path == null ? -1 : path.indexOf('?');
        return query < 0 ? path : path.substring(0, query);
    }

    private static String key(String method, String path) {
        return method.toUpperCase() + " " + path;
    }
}
