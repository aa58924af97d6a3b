package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Latest app version from the version check; forceUpdate is the text "true" when the update may not be skipped.
 */
public class Version implements IProguardFree {

    /**
     * Filled only by the setters: an unfilled Version has versionCode 0 and null strings.
     */
    private int versionCode;
    private String version;
    private String content;
    private String forceUpdate;
    private String fileMd5;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Stored as given; a comparison with "true" is case-sensitive, so "TRUE" does not match it.
     */
    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
