/*
 * Shows a web page in a full-screen activity, with a header bar whose title and URL come from the
 * launching intent. The static starter adds a timestamp query parameter and starts the activity.
 * afterSetContentView then styles the status bar, configures the WebView's settings and client,
 * and loads the stored URL. onCreate lets the page appear over the lock screen and wake the
 * display before the base creation runs.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.box.core.util.StatusBarUtil;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseActivity;
import com.box.wifihomelib.view.widget.MSGJCommonHeaderView;
import com.xiangzi.adsdk.utils.JkLogUtils;

/**
 * Desc 处理H5的页面
 */

public class MSGJWebViewActivity extends MSGJBaseActivity {

    @BindView(R.id.tool_bar)
    public MSGJCommonHeaderView mHeaderView;
    @BindView(R.id.web_view)
    public WebView mWebView;


    /**
     * Does nothing for a null or empty URL. Otherwise it appends a 't' parameter with the current
     * time in milliseconds, so page?x=1 becomes page?x=1&t=12345 and each launch requests a
     * distinct URL. The NEW_TASK flag lets a non-activity context start it.
     */
    public static void startActivity(Context context, String url, String title) {

        if (TextUtils.isEmpty(url))
            return;

        Intent intent = new Intent(context, MSGJWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", Uri.parse(url).buildUpon()
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis())).toString());
        intent.putExtra("key_title", title);
        context.startActivity(intent);
        JkLogUtils.e("KVR","key_url:"+url);

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void afterSetContentView(@Nullable Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setFitsStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new BackClickListener());
        mHeaderView.setTitle(getIntent().getStringExtra("key_title"));

        WebSettings webSettings = mWebView.getSettings();
        // From API 17 on, only methods marked @JavascriptInterface on this activity can be called
        // from page script under the name javatojs. Older versions skip the bridge entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(this, "javatojs");
        }

        webSettings.setJavaScriptEnabled(true);
        // 启用支持javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许JS自动打开新窗口

        webSettings.setBlockNetworkImage(false);
        // 是否阻止网络图像

        webSettings.setDomStorageEnabled(true);
        // 开启本地DOM存储

        webSettings.setAppCacheEnabled(false);
        // 关闭 Application Caches 功能

        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        // 缩放至屏幕的大小

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 缓存模式

        webSettings.setAppCacheMaxSize(1024 * 1024);
        // 设置Application Caches缓存目录的最大容量

        webSettings.setDatabasePath(getDir("cache", Context.MODE_PRIVATE).getPath());

        webSettings.setSupportZoom(false);
        //不支持缩放

        webSettings.setBuiltInZoomControls(false);
        //不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);

        webSettings.setSupportMultipleWindows(true);

        webSettings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, as the WebView
            // chooses, instead of blocking all of them. The setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Installing a WebViewClient keeps link navigation inside this WebView rather than handing
        // it to an external browser.
        mWebView.setWebViewClient(new PageClient());

        String url = getIntent().getStringExtra("key_url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // API 27 added activity methods for showing over the lock screen and turning the screen
        // on. Earlier versions use the equivalent window flags, where FLAG_DISMISS_KEYGUARD also
        // dismisses a non-secure keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            final Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Runs after the lock-screen options are set, so they are in place before the base class's
        // creation work.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_web_view_msgj;
    }

    @Override
    public boolean enableStatusBar() {
        return false;
    }

    /**
     * Desc 返回按钮
     */
    public class BackClickListener extends MSGJCommonHeaderView.OnIconClickListener {

        @Override
        public void onIconClick(View view) {

            finish();
        }
    }

    /**
     * Desc 处理请求.
     */
    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // Returning false lets the WebView load every URL itself.
            return false;
        }

    }
}
