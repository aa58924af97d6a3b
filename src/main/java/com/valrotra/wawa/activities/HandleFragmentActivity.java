/*
 * Abstract fragment-activity base whose only job is to register itself with ContextHelper when its
 * context is initialised.
 */
package com.valrotra.wawa.activities;

import com.valrotra.lib.fragment.BaseFragmentActivity;

import unnamed.ContextHelper;

/**
 * 使用BaseFragmentActivity 的Activity基类
 */

public abstract class HandleFragmentActivity extends BaseFragmentActivity {

    @Override
    public void initContext() {
        ContextHelper.init(this);
    }

}
