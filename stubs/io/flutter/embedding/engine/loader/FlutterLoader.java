// Stand-in for the Flutter embedding (io.flutter, a host engine no registry serves): no Dart runs; where the Dart bundle would be.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    /** The assets folder a Flutter build puts its bundle in. */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
