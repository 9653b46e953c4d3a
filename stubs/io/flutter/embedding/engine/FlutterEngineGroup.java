// Stand-in for the Flutter embedding (io.flutter, a host engine no registry serves): no Dart runs; makes engines and keeps the ones it made.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlutterEngineGroup {
    private final List<FlutterEngine> engines = Collections.synchronizedList(new ArrayList<>());

    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunEngine(Options options) {
        FlutterEngine engine = new FlutterEngine(options.context, options.dartEntrypoint, options.dartEntrypointArgs, options.initialRoute);
        engines.add(engine);
        return engine;
    }

    /** The engines made so far, oldest first. */
    public List<FlutterEngine> engines() {
        return new ArrayList<>(engines);
    }

    public static class Options {
        final Context context;
        DartExecutor.DartEntrypoint dartEntrypoint;
        List<String> dartEntrypointArgs;
        String initialRoute;

        public Options(Context context) {
            this.context = context;
        }

        public Options setDartEntrypoint(DartExecutor.DartEntrypoint dartEntrypoint) {
            this.dartEntrypoint = dartEntrypoint;
            return this;
        }

        public Options setDartEntrypointArgs(List<String> dartEntrypointArgs) {
            this.dartEntrypointArgs = dartEntrypointArgs;
            return this;
        }

        public Options setInitialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }
    }
}
