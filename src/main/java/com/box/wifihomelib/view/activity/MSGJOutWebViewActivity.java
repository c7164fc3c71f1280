/*
 * Shows a web page full screen, even over the lock screen, under a header whose back icon closes
 * the activity. startActivity packs the URL and title into extras, and afterSetContentView
 * configures the WebView, attaches WebClient and loads the URL only when its scheme is http or
 * https. WebClient hides the Lottie loading view when a page finishes or fails; through the shared
 * isError flag, onPageFinished skips hiding once an error was seen. The back key steps through the
 * WebView history before falling back to default handling.
 */
package com.box.wifihomelib.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.box.core.util.StatusBarUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.xiangzi.adsdk.utils.JkLogUtils;

public class MSGJOutWebViewActivity extends MSGJBaseActivity {

    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(R.id.web_view)
    public WebView mWebView;
    /**
     * Looked up by hand in afterSetContentView rather than bound, so it stays null if the layout
     * has no lottie_loading view; startLoading and stopLoading check for that.
     */
    public LottieAnimationView loadingView;
    public boolean isError;

    @Override
    public int setLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ouy_web_view_msgj;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        loadingView = findViewById(R.id.lottie_loading);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
        StatusBarUtil.setStatusBarMode(this);

        StatusBarUtil.addStatusBarPadding(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new HeaderBackListener());
        mHeaderView.setTitle(getIntent().getStringExtra("key_title"));
        WebSettings settings = mWebView.getSettings();

        // Exposes this activity to page scripts under the name "javatojs"; on API 17 and later
        // only methods annotated with @JavascriptInterface can be called from JavaScript.
        mWebView.addJavascriptInterface(this, "javatojs");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存模式
        settings.setAppCacheMaxSize(1024 * 1024);
        settings.setDatabasePath(getDir("cache", Context.MODE_PRIVATE).getPath());

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);
        // The mixed-content setting exists only from Lollipop on; with NEVER_ALLOW an https page
        // cannot load http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setWebViewClient(new WebClient());

        String url = getIntent().getStringExtra("key_url");
        // Any other value, empty or with another scheme, leaves the WebView without a page.
        if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
            mWebView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean enableStatusBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the window is shown over the lock screen and turns the
        // screen on; API 27 and later use the activity methods, older releases the window flags,
        // which also ask to dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
    }

    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JkLogUtils.e("LJQ", "onPageFinished:" + url);
            JkLogUtils.e("LJQ", "onPageFinished:" + isError);
            // Skipped after an error, since onReceivedError has already hidden the loading view.
            if (!isError)
                stopLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            JkLogUtils.e("LJQ", "onReceivedError:" + error);
            // This callback also fires for failing subresources, not only the main page, so one
            // failed request marks the page as errored.
            isError = true;
            stopLoading();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; when there is none, the default handling runs and
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An empty or null URL launches nothing; FLAG_ACTIVITY_NEW_TASK lets callers pass a
     * non-activity context such as an application.
     */
    public static void startActivity(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MSGJOutWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_url", url);
            intent.putExtra("key_title", title);
            context.startActivity(intent);
            JkLogUtils.e("LJQ", "key_url:" + url);
        }
    }

    public class HeaderBackListener extends MSGJCommonHeaderView.OnIconClickListener {

        @Override
        public void onIconClick(View v) {
            finish();
        }
    }

    private void startLoading() {
        if (loadingView != null) {
            loadingView.playAnimation();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoading() {
        if (loadingView != null) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }
}
