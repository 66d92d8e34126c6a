// Stand-in for com.google.ads.config.c, an interface of the AdMob ad library (obfuscated name), which can't
// be had. Only com.google.ads.b.a.a_2 implements it; nothing in the app uses either. No ad is loaded.
package com.google.ads.config;

public interface c {
}
