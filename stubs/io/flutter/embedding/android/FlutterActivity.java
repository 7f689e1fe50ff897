package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/** Stand-in for Flutter's host activity: it creates its engine and lets the subclass configure it; nothing renders. */
public class FlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(new FlutterEngine(this));
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
