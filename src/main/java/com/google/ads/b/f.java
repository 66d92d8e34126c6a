package com.google.ads.b;

/**
 * Adds no members beyond those inherited from b.
 */
public interface f extends b {
  // Marker interface.
}
