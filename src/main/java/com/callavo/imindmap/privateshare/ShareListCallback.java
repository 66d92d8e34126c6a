/*
 * Receives a loaded list, passed as a raw ArrayList without an element type.
 */
package com.callavo.imindmap.privateshare;

import java.util.ArrayList;

public interface ShareListCallback {
    void onListLoaded(ArrayList list);
}
