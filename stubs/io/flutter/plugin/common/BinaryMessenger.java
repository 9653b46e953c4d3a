// Stand-in for the Flutter embedding (io.flutter, a host engine no registry serves): no Dart runs; the link between host channels and the (absent) Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A host-to-Dart call; callback may be null. */
    void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result callback);
}
