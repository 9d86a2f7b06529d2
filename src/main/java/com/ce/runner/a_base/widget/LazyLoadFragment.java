package com.ce.runner.a_base.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment that tells when it first becomes visible to the user and when its visibility changes,
 * as a ViewPager reports it through setUserVisibleHint.
 */
public class LazyLoadFragment extends Fragment {
    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;
    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, the change is reported from onViewCreated instead.
        if (!isViewCreated || this.isVisibleToUser == isVisibleToUser) {
            return;
        }
        visibleChanged(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isViewCreated) {
            return;
        }
        isViewCreated = true;
        if (getUserVisibleHint()) {
            visibleChanged(true);
        }
    }

    private void visibleChanged(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisibleToUser);
    }

    /**
     * 第一次对用户可见
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * 对用户可见状态改变
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
