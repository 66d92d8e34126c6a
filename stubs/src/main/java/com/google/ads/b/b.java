// Stand-in for com.google.ads.b.b, a marker interface of the AdMob ad library (obfuscated name), which can't
// be had. Only com.google.ads.b.f extends it; nothing in the app uses either. No ad is loaded.
package com.google.ads.b;

public interface b {
}
