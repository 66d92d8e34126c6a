package com.google.ads.b;

/**
 * Declares no members, and implementing types are marked only.
 */
public interface c {
  // Marker interface.
}
