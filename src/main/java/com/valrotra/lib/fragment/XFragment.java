/*
 * Base fragment that pairs its content with a loading view. onCreateView inflates the loading
 * layout with no parent and returns whatever the subclass builds in createContentView. If the
 * loading view has been attached to a parent, removeLoadingView detaches it at once with a finish
 * animation. removeLoadingViewDelayed does the same one second later on the main thread. Both do
 * nothing while the loading view has no parent.
 */
package com.valrotra.lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valrotra.lib.R;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;

import unnamed.Logger;

/**
 * 所有Fragment必须继承此类
 */
public abstract class XFragment extends Fragment  {

    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("XFragment", "onCreateView " + this.getClass().getSimpleName());
        // Inflated with a null root, so it starts detached and its root layout params are not
        // applied.
        loadingView  = View.inflate(getContext(), R.layout.fragment_loading, null);
        return createContentView();
    }

    /**
     * 创建内容view
     */
    protected abstract View createContentView();

    protected void removeLoadingView(){
        // getParent is null while the view is detached; in that case nothing is removed.
        ViewGroup vg = (ViewGroup) loadingView.getParent();
        Context ctx = getContext();
        if(vg!=null){
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.activity_finish_out);
            loadingView.setAnimation(animation);
            vg.removeView(loadingView);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 当页面加载完毕,延迟1秒移除loadingview
     */
    public void removeLoadingViewDelayed() {
        Log.i("XFragment", "onLoadView " + this.getClass().getSimpleName());

        // Waits 1000 ms on the main thread; context and parent are read again when the task fires.
        MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
            @Override
            public void execute() {
                // A NullPointerException is caught and printed. It occurs, for example, when
                // onCreateView never ran and loadingView is null, or when the fragment is detached
                // and getContext returns null.
                try {
                    Context ctx = getContext();
                    ViewGroup vg = (ViewGroup) loadingView.getParent();
                    if(vg!=null){
                        Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.activity_finish_out);
                        loadingView.setAnimation(animation);
                        vg.removeView(loadingView);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        },1000);

    }

    //加载完成回调，默认空实现
    public void onLoadingFinished(){

    }


}
