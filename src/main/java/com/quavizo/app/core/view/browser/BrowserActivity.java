/*
 * A full-screen WebView page. Every static starter ends in start(context, url, showTitle), which
 * puts url and show_title into the intent. onCreate makes the WebView the whole content, sets up
 * the action bar and loads the url. The chrome client copies each page title into the activity
 * title. Back steps through the web history before closing, while the up arrow closes at once.
 */
package com.quavizo.app.core.view.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web page (extra "url") in a WebView, with the page's title in the action bar unless
 * "show_title" is false. Back goes back in the page's history first.
 */
public class BrowserActivity extends AppCompatActivity {

    /**
     * Created in onCreate; onBackPressed uses it to walk the page history.
     */
    private WebView webView;

    public static void start(Context context, String url) {
        start(context, url, true);
    }

    public static void start(Context context, String url, boolean showTitle) {
        // A null context or an empty url is ignored, and nothing is started.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class).putExtra("url", url).putExtra("show_title", showTitle);
        // A context that is not an activity, such as the application, has no task to join, so
        // Android needs FLAG_ACTIVITY_NEW_TASK to start from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String url) {
        start(context, url);
    }

    public static void open(Context context, String url) {
        start(context, url);
    }

    public static void startBrowser(Context context, String url) {
        start(context, url);
    }

    /** The second flag is taken for the callers' sake; this screen has no use for it. */
    public static void openUrl(Context context, String url, boolean showTitle, boolean unused) {
        start(context, url, showTitle);
    }

    public static void startWithOptions(Context context, String url, boolean showTitle, boolean unused) {
        start(context, url, showTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Defaults to true, so an intent without the extra keeps the bar.
            if (!getIntent().getBooleanExtra("show_title", true)) {
                actionBar.hide();
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen even when there is web history, unlike back.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
