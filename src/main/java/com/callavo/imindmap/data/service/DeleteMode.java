/*
 * Names two deletion modes, CASCADE and ORPHAN, as a plain enum.
 */
package com.callavo.imindmap.data.service;

public enum DeleteMode {CASCADE, ORPHAN}
