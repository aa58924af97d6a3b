/*
 * Carries the server endpoints the client uses: the main API, payments, two websocket paths and
 * images. It also holds a maintenance flag and its message. All values are stored as given, and
 * the paths are null until set.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class GateWay implements IProguardFree {

    private String serverPath;
    private String payServerPath;
    private String websocketPath;
    private String neoWebsocketPath;
    private String imagePath;
    /**
     * maintainingMessage belongs with maintaining, but the two are set separately. The message can
     * therefore be null even when maintaining is true.
     */
    private boolean maintaining;
    private String maintainingMessage;

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getWebsocketPath() {
        return websocketPath;
    }

    public void setWebsocketPath(String websocketPath) {
        this.websocketPath = websocketPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isMaintaining() {
        return maintaining;
    }

    public void setMaintaining(boolean maintaining) {
        this.maintaining = maintaining;
    }

    public String getPayServerPath() {
        return payServerPath;
    }

    public void setPayServerPath(String payServerPath) {
        this.payServerPath = payServerPath;
    }

    public String getMaintainingMessage() {
        return maintainingMessage;
    }

    public void setMaintainingMessage(String maintainingMessage) {
        this.maintainingMessage = maintainingMessage;
    }

    public String getNeoWebsocketPath() {
        return neoWebsocketPath;
    }

    public void setNeoWebsocketPath(String neoWebsocketPath) {
        this.neoWebsocketPath = neoWebsocketPath;
    }
}
