/*
 * Opens WebViewActivity with a URL and a title passed as intent extras, using keys from
 * AppIntentKey, and checks what it shows. The checks cover the page loaded into its WebView, the
 * title bar and its text, and how its WebViewClient routes links. open() builds every activity the
 * same way through setup(). The link test registers a dialer component for the tel scheme in the
 * shadow package manager, so a link that is handed on shows up as a started activity.
 */
package com.ce.runner.ui_web;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.ce.runner.R;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.ui_web.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(new AppIntentKey().INTENT_WEB_URL, url);
        intent.putExtra(new AppIntentKey().INTENT_WEB_TITLE, title);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void loadsTheUrlUnderItsTitle() {
        WebViewActivity activity = open("http://127.0.0.1/page.html", "用户须知");
        WebView webView = activity.findViewById(R.id.mWebView);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
        View bar = activity.findViewById(R.id.ntb);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("用户须知", ((android.widget.TextView) activity.findViewById(R.id.tv_NormalTitleBar_Title)).getText().toString());
    }

    @Test
    public void blankTitleHidesTheTitleBar() {
        // A title of a single space counts as blank, and the ntb title bar is GONE.
        WebViewActivity activity = open("http://127.0.0.1/page.html", " ");
        assertEquals(View.GONE, activity.findViewById(R.id.ntb).getVisibility());
    }

    @Test
    public void nonHttpLinkIsHandedOnAndNeverLoaded() {
        WebViewActivity activity = open("http://127.0.0.1/page.html", "常见问题");
        WebView webView = activity.findViewById(R.id.mWebView);
        ShadowWebView shadow = shadowOf(webView);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("tel");
        // The component and its VIEW filter for the tel scheme give a tel: link an activity to
        // resolve to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.dialer", "Dialer"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.dialer", "Dialer"), filter);

        // The result true means the WebView does not load tel:10086 itself. Instead, the activity
        // starts a VIEW intent carrying that URI.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:10086"), started.getData());

        // With nothing to open it, the link is still kept out of the page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://pay"));
        // No activity is registered for the weixin scheme, so nothing is started, yet the link was
        // still overridden above.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An https link gives false and is left to the WebView. The last loaded URL is still the
        // page opened first.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/page.html", shadow.getLastLoadedUrl());
    }
}
