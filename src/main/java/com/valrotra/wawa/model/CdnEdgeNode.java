package com.valrotra.wawa.model;

/**
 * CDN edge node resolved for a stream domain.
 */
public class CdnEdgeNode {

    /**
     * domain can be set but has no getter; only ip is read back.
     */
    private String domain;
    private String ip;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
