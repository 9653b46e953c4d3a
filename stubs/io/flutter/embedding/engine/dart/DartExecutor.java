// Stand-in for the Flutter embedding (io.flutter, a host engine no registry serves): no Dart runs; keeps the host's channel handlers and records every call the host sends towards Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Recorded; with no Dart to answer, a callback hears notImplemented. */
    @Override
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result callback) {
        sent.add(channel + "#" + method + "(" + arguments + ")");
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /** Plays the Dart side: hands a call to the host's handler of the channel; false when none. */
    public boolean callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }

    /** The host's calls towards Dart, as "channel#method(arguments)", oldest first. */
    public List<String> sentCalls() {
        return new ArrayList<>(sent);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
