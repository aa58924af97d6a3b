/*
 * Holds two lists of text lines, one for success and one for failure. Both are null until set and
 * are returned without copying.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.ArrayList;

public class DriftScreen implements IProguardFree {

    private ArrayList<String> successContent;
    private ArrayList<String> failContent;

    public ArrayList<String> getSuccessContent() {
        return successContent;
    }

    public void setSuccessContent(ArrayList<String> successContent) {
        this.successContent = successContent;
    }

    public ArrayList<String> getFailContent() {
        return failContent;
    }

    public void setFailContent(ArrayList<String> failContent) {
        this.failContent = failContent;
    }
}
