package com.callavo.imindmap.data;

import java.util.Hashtable;
import java.util.Map;

/**
 * Contains parameters.
 * 
 */
public final class ParamBundle {

    /**
     * Transient type.
     */
    private transient int type;

    /**
     * Transient values.
     */
    private transient Map values;

    /**
     * Gets the type.
     * @return int
     */
    public int getType() {
        return this.type;
    }

    /**
     * Gets the values.
     * @return Map
     */
    public Map getValues() {
        return this.values;
    }

    /**
     * Constructor.
     * @param type int
     * @param params Object[]
     */
    public ParamBundle(final int type, final Object ... params) {
        this.type = type;
        this.values = new Hashtable();

        if (params != null) {
            // Params are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < params.length; i += 2) {
                // Null values are skipped because Hashtable rejects them; a null key becomes the
                // string "null".
                if (params[i + 1] != null) {
                    this.values.put(String.valueOf(params[i]), params[i + 1]);
                }
            }
        }
    }
}
