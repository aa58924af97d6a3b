/*
 * Base event that carries the Activity whose lifecycle step fired. It holds the Activity only
 * through a SoftReference, so a handler must check get() for null before using it.
 */
package com.valrotra.lib.event;

import android.app.Activity;

import com.valrotra.lib.modules.IProguardFree;

import java.lang.ref.SoftReference;

/**
 * 当activity执行相应的生命周期方法时，就抛出响应的事件供各个模块执行相应的action
 */
public class ActivityEvent implements IProguardFree {
    //防止内存泄露，软引用
    private SoftReference<Activity> contextReference;

    public ActivityEvent(Activity context) {
        this.contextReference = new SoftReference<Activity>(context);
    }

    public SoftReference<Activity> getContextReference() {
        return contextReference;
    }
}
