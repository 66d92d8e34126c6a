// Stand-in for com.google.ads.ay, a class of the AdMob ad library (obfuscated name), which can't be had.
// The ad-library pieces under src/main/java/com/google/ads use it as an ad configuration that says whether
// it applies to a context. Nothing in the app uses those pieces; no ad is loaded.
package com.google.ads;

import android.content.Context;

public interface ay {
  boolean b(Context context);
}
