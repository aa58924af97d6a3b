/*
 * Holds shared VR session state and the two callback proxies the host registers. The state is VR
 * mode (true by default), headset connection, and the current and next scene names. Messages to
 * Unity go through the UnityPlayerProxy and are dropped while none is set.
 */
package com.valrotra.lib.modules;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.NativeCallbackResult;

public class VrPlugin {

    private boolean isVrMode = true;
    /**
     * 耳机状态
     */
    private  boolean isHeadSetPlugConnected = false;
    private String currentScene;
    private String nextScene;
    private UnityPlayerProxy unityPlayerProxy;
    private NetStateProxy netStateProxy;

    public boolean isVrMode() {
        return isVrMode;
    }

    public void setVrMode(boolean vrMode) {
        isVrMode = vrMode;
    }

    public boolean isHeadSetPlugConnected() {
        return isHeadSetPlugConnected;
    }

    public  void setHeadSetPlugConnected(boolean headSetPlugConnected) {
        synchronized (VrPlugin.class){
            isHeadSetPlugConnected = headSetPlugConnected;
        }

    }

    public String getCurrentScene() {
        return currentScene;
    }

    public void setCurrentScene(String currentScene) {
        this.currentScene = currentScene;
    }

    public String getNextScene() {
        return nextScene;
    }

    public void setNextScene(String nextScene) {
        this.nextScene = nextScene;
    }


    public UnityPlayerProxy getUnityPlayerProxy() {
        return unityPlayerProxy;
    }

    public void setUnityPlayerProxy(UnityPlayerProxy unityPlayerProxy) {
        this.unityPlayerProxy = unityPlayerProxy;
    }

    public void sendMessage(String gameObject, String methodName, String message) {
        if (unityPlayerProxy != null) {
            unityPlayerProxy.sendMessage(gameObject, methodName, message);
        }
    }

    public void sendSceneMessage(NativeCallbackResult result){
        // Sends the result as JSON to the Scene object's onNativeCallback method through
        // sendMessage, so it is dropped when no proxy is set.
        this.sendMessage("Scene", "onNativeCallback", JSON.toJSONString(result));
    }

    public NetStateProxy getNetStateProxy() {
        return netStateProxy;
    }

    public void setNetStateProxy(NetStateProxy netStateProxy) {
        this.netStateProxy = netStateProxy;
    }

    /**
     * Implemented by the host to deliver a string message to a named Unity game object and method.
     */
    public interface UnityPlayerProxy {
        void sendMessage(String gameObject, String methodName, String message);
    }

    public interface NetStateProxy{
        void onStateChanged(int netType);
    }

}
