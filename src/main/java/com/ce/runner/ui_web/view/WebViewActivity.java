/*
 * Shows a web page whose URL and optional title arrive as intent extras. initView reads them,
 * configures the ProgressWebView, loads the URL and shows the title bar only for a non-blank
 * title. The nested client hands links with schemes other than http and https to an external app,
 * while http and https links get the default handling. isOnPause pairs onPause with onResume so
 * the web view is resumed only after it was paused, and onDestroy tears the web view down before
 * the base class runs.
 */
package com.ce.runner.ui_web.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.widget.NormalTitleBar;

import com.ce.runner.a_base.widget.web.ProgressWebView;

import org.apache.commons.lang3.StringUtils;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.mWebView)
    ProgressWebView mWebView;

    /**
     * Set only when onPause actually paused a live web view, so an onResume with no pause before
     * it skips mWebView.onResume.
     */
    boolean isOnPause;

    private String webUrl;
    private String webTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Autofill exists from API 26; this excludes the window's whole view tree, page fields
        // included, from the autofill service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mWebView is null after onDestroy; any exception from the web view is logged, not
        // rethrown.
        try{
            if(null != mWebView){
                mWebView.onPause();
                isOnPause = true;
            }
        }
        catch (Exception e){
            LogUtil.printE(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            if(isOnPause){
                if(null != mWebView){
                    mWebView.onResume();
                }
                isOnPause = false;
            }
        }
        catch (Exception e){
            LogUtil.printE(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cache, history, child views and the native view are released before the base class runs,
        // then the reference is dropped so the pause and resume guards see null.
        if(mWebView != null){
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        isOnPause = false;
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Fills webUrl and webTitle; with no extras bundle both stay null.
        getIntentParams();

        // Color 0 is fully transparent, so the activity background shows behind the page until it
        // paints.
        mWebView.setBackgroundColor(0);
        WebSettings setting = mWebView.getSettings();
        // Pins text zoom at 100 percent; the same value is set again further down.
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setDisplayZoomControls(false);
        setting.setSupportZoom(true);
        setting.setLoadWithOverviewMode(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setDomStorageEnabled(true);
        setting.setTextZoom(100);
        setting.setSaveFormData(false);
        setting.setSavePassword(false);

        mWebView.loadUrl(webUrl);

        // isBlank treats null, empty and whitespace-only titles alike, so a missing title extra
        // hides the title bar.
        if(StringUtils.isBlank(webTitle)){
            ntb.setVisibility(View.GONE);
        }
        else {
            ntb.setVisibility(View.VISIBLE);
            ntb.setTitleText(webTitle);
        }

        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);

        // The client is installed after loadUrl has been issued.
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Only link routing and logging differ from WebViewClient; onPageFinished does nothing and the
     * other callbacks delegate to the base class.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.printE("onReceivedError3："+error.getErrorCode());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.printE("onReceivedError4："+errorCode);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            LogUtil.printE("onReceivedSslError：" + error.getPrimaryError());
            // After logging, the base class handles the error; by default WebViewClient cancels
            // the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Non-http schemes are handed to an external app if one can handle them
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    // An empty result means no installed app handles the URI, so nothing is
                    // started, e.g. a tel: link opens only if some app accepts ACTION_VIEW for it.
                    if (!WebViewActivity.this.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0).isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogUtil.printE(e);
                }
                // Returning true tells the WebView the load is handled, so it never loads such a
                // URL itself, even when no app matched or starting one threw.
                return true;
            }
            // http and https URLs get the base result, which by default lets the WebView load them
            // itself.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        /**
         * On API 24 and later the WebView calls this request-based overload; it repeats the same
         * scheme check on the request's URL.
         */
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest req) {
            if (!req.getUrl().toString().startsWith("http:") && !req.getUrl().toString().startsWith("https:")) {
                try {
                    if (!WebViewActivity.this.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(req.getUrl().toString())), 0).isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(req.getUrl().toString()));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogUtil.printE(e);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, req);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    private void getIntentParams() {
        // Without an extras bundle the fields keep their current values, null on a fresh activity.
        if (getIntent().getExtras() == null)
            return;

        webUrl = getIntent().getExtras().getString(new AppIntentKey().INTENT_WEB_URL);
        webTitle = getIntent().getExtras().getString(new AppIntentKey().INTENT_WEB_TITLE);
    }

    @Override
    public void initPresenter() {

    }
}
