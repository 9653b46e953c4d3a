// Stand-in for the Flutter embedding (io.flutter, a host engine no registry serves): no Dart runs; a screen that gets its engine, lets the subclass set up channels, and shows a plain placeholder.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

public class FlutterActivity extends ComponentActivity {
    static final String EXTRA_INITIAL_ROUTE = "route";
    static final String EXTRA_DART_ENTRYPOINT_ARGS = "dart_entrypoint_args";
    static final String DEFAULT_DART_ENTRYPOINT = "main";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        configureFlutterEngine(flutterEngine);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText(getDartEntrypointFunctionName() + " " + getInitialRoute());
        setContentView(placeholder);
    }

    /** The engine to use; null makes a new one. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getDartEntrypointFunctionName() {
        return DEFAULT_DART_ENTRYPOINT;
    }

    public List<String> getDartEntrypointArgs() {
        return getIntent() == null ? null : getIntent().getStringArrayListExtra(EXTRA_DART_ENTRYPOINT_ARGS);
    }

    public String getInitialRoute() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
    }

    /** Deep links are not turned into routes unless a subclass says so. */
    public boolean shouldHandleDeeplinking() {
        return false;
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";
        private List<String> dartEntrypointArgs;

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public NewEngineIntentBuilder dartEntrypointArgs(List<String> dartEntrypointArgs) {
            this.dartEntrypointArgs = dartEntrypointArgs;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass).putExtra(EXTRA_INITIAL_ROUTE, initialRoute);
            if (dartEntrypointArgs != null) {
                intent.putStringArrayListExtra(EXTRA_DART_ENTRYPOINT_ARGS, new ArrayList<>(dartEntrypointArgs));
            }
            return intent;
        }
    }
}
