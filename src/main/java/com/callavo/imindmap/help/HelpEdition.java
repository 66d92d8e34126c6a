/*
 * Serializable record of one help edition. It holds the locale code, a name, a version number and
 * the local directory it was unpacked to. HelpManager saves it to compare against the server's
 * current edition.
 */
package com.callavo.imindmap.help;

import java.io.Serializable;

public class HelpEdition implements Serializable{

    /**
     * A fixed UID keeps saved editions readable. If it changes, loading fails and HelpManager
     * falls back to an empty version-0 edition, which forces a new download.
     */
    private static final long serialVersionUID = -5771409050943989854L;
    private String value;
    private String name;
    private int version;
    private String localPath;

    public HelpEdition(String value, String name, int version){
        this.value = value;
        this.name = name;
        this.version = version;
    }
    
    public final String getValue() {
        return value;
    }
    public final int getVersion() {
        return version;
    }
    
    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    public final String getLocalPath() {
        return this.localPath;
    }
}
