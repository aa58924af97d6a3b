/*
 * Plain mutable holder of one stream's status values: a type string, the stream url and room id,
 * snapoff counts and times, network type, error text, connection timing figures, edge node and
 * public IP. It has no logic beyond field access; each setter stores its argument unchanged, so
 * zero, negative or null values pass through exactly as given.
 */
package com.valrotra.lib.model;

public class StreamStatusToServer {
    private String type;
    private String url;
    /**
     * Accessors are getIsStream and setIsStream rather than isStream, so bean-style tooling sees a
     * property named isStream.
     */
    private boolean isStream;
    private long roomID;
    /**
     * Three separate snapoff values, a count and two times; nothing here keeps them consistent, so
     * a count of 0 with a non-zero time is accepted.
     */
    private int snapoffCount;
    private int snapoffTime;
    private int snapoffTimeOnce;
    private String netType;
    private String error;
    /**
     * An int rather than a boolean, so any integer value is kept as given.
     */
    private int start;
    private int timeDelay;
    /**
     * These timing figures are bare ints with no unit stated or enforced here; callers must agree
     * on the unit.
     */
    private int firstKeyframeTime;
    private int httpConnectTime;
    private int tcpConnectTime;
    private int dnsParseTime;
    private String edgeNode;
    /**
     * Same String form as BasicData.publicIp; nothing here copies a value between the two.
     */
    private String publicIp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsStream() {
        return isStream;
    }

    public void setIsStream(boolean isStream) {
        this.isStream = isStream;
    }

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public int getSnapoffCount() {
        return snapoffCount;
    }

    public void setSnapoffCount(int snapoffCount) {
        this.snapoffCount = snapoffCount;
    }

    public int getSnapoffTime() {
        return snapoffTime;
    }

    public void setSnapoffTime(int snapoffTime) {
        this.snapoffTime = snapoffTime;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getFirstKeyframeTime() {
        return firstKeyframeTime;
    }

    public void setFirstKeyframeTime(int firstKeyframeTime) {
        this.firstKeyframeTime = firstKeyframeTime;
    }

    public int getHttpConnectTime() {
        return httpConnectTime;
    }

    public void setHttpConnectTime(int httpConnectTime) {
        this.httpConnectTime = httpConnectTime;
    }

    public int getTcpConnectTime() {
        return tcpConnectTime;
    }

    public void setTcpConnectTime(int tcpConnectTime) {
        this.tcpConnectTime = tcpConnectTime;
    }

    public int getDnsParseTime() {
        return dnsParseTime;
    }

    public void setDnsParseTime(int dnsParseTime) {
        this.dnsParseTime = dnsParseTime;
    }

    public String getEdgeNode() {
        return edgeNode;
    }

    public void setEdgeNode(String edgeNode) {
        this.edgeNode = edgeNode;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public int getSnapoffTimeOnce() {
        return snapoffTimeOnce;
    }

    public void setSnapoffTimeOnce(int snapoffTimeOnce) {
        this.snapoffTimeOnce = snapoffTimeOnce;
    }
}
