/*
 * Declares a final class with no fields or methods.
 */
package com.callavo.imindmap.resources;

public final class EmptyIds {
}
