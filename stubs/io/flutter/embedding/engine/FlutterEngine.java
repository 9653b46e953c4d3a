// Stand-in for the Flutter embedding (io.flutter, a host engine no registry serves): no Dart runs; an engine records what it was started with.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final DartExecutor.DartEntrypoint entrypoint;
    private final List<String> entrypointArgs;
    private final String initialRoute;
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this(context, null, null, null);
    }

    FlutterEngine(Context context, DartExecutor.DartEntrypoint entrypoint, List<String> entrypointArgs, String initialRoute) {
        this.entrypoint = entrypoint;
        this.entrypointArgs = entrypointArgs;
        this.initialRoute = initialRoute;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public DartExecutor.DartEntrypoint getDartEntrypoint() { return entrypoint; }
    public List<String> getDartEntrypointArgs() { return entrypointArgs; }
    public String getInitialRoute() { return initialRoute; }
    public boolean isDestroyed() { return destroyed; }

    public void destroy() {
        destroyed = true;
    }
}
