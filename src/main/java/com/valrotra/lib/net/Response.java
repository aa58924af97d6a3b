package com.valrotra.lib.net;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.IProguardFree;

/*
 * 网络响应设置。
 */
public interface Response extends IProguardFree {

    /*
    * 网络请求结果响应
    * @param result
    */
    public void onResponse(Result result);

}
