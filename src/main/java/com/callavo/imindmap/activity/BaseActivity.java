package com.callavo.imindmap.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      // Crash reporting is installed before super.onCreate so that it is in place for the rest of
      // the activity setup.
      com.b.a.e.a(this, "http://crash.reports.example/crash");
    } catch (Exception ignored) {
      // crash reporting is optional; start the activity regardless
    }
    super.onCreate(savedInstanceState);
  }
}
