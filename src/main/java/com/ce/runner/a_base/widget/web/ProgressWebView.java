/*
 * A WebView that owns a horizontal ProgressBar, 3 pixels high, placed with AbsoluteLayout
 * parameters at its top-left corner. The constructor adds the bar as a child and installs the
 * inner chrome client, whose progress callbacks show, update and hide it. onScrollChanged moves
 * the bar by the scroll offset so it stays at the visible top edge while the page scrolls.
 */
package com.ce.runner.a_base.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 显示进度带进度条的WebView
 */

public class ProgressWebView extends WebView {
    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //新建一个水平样式的progressbar
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        //新建一个刚刚的布局参数
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0);
        //将布局参数放进刚刚的progressbar
        progressbar.setLayoutParams(layoutParams);
        //将progressbar添加到该view
        addView(progressbar);
        // 设置一个WebChromeClient
        setWebChromeClient(new ProgressWebView.WebChromeClient());
    }

    /**
     * 设置progressbar的滚动
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 获得该progressbar的参数
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // 绑定
        lp.x = l;
        // Setting the bar's position to the scroll offset, for example y 400 after scrolling 400
        // pixels down, keeps it at the visible top instead of letting it scroll away with the
        // content.
        lp.y = t;
        //复写progressbar的参数
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The class is an inner class rather than static so its callback can reach the enclosing
     * view's progressbar field.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        /**
         * 根据网络请求返回的进度判断
         *
         * @param view
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //如果为100%说明完毕，隐藏进度条
            if (newProgress == 100) {
                // GONE takes the bar out of layout; a later load reporting any value below 100
                // makes it visible again in the else branch.
                progressbar.setVisibility(GONE);
            } else {
                //判断有没有隐藏
                if (progressbar.getVisibility() == GONE) {
                    //开启进度条
                    progressbar.setVisibility(VISIBLE);
                }
                //设置进度
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
