package com.callavo.imindmap.data;

/**
 * Listener for the bundle parameters.
 * 
 */
public interface ParamListener {
    /**
     *  Called when the parameters are updated.
     *  @param params ParamBundle
     */
    void onParams(final ParamBundle params);
}
