/*
 * Loads one web page in a WebView and reports its progress to an optional LoadListener. The URL
 * goes into the arguments in the constructor and is read back in initView. initView then signals
 * the start, plays a loading animation, configures the WebView and loads the page if the URL is
 * not empty. PageClient, set as the WebView's client, reports errors and the finish to the
 * listener and stops the animation in both cases.
 */
package com.box.wifihomelib.view.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseFragment;
import com.xiangzi.adsdk.utils.JkLogUtils;

import shared.lib.core.base.AppContextHolder;

public class LSURLFragemnt extends MSGJBaseFragment {

    public WebView mWebView;
    public LottieAnimationView loadingView;
    public RelativeLayout layoutLsWebRoot;
    public String mWebUrl;

    public LoadListener xzurlListener;

    /**
     * Calls arrive in this order: onLoadStart from initView, onLoadError for each error the
     * WebView reports, then onLoadFinish when the page finishes, which also happens after an
     * error.
     */
    public interface LoadListener {
        void onLoadStart();

        void onLoadError(int errType, String errorMsg);

        void onLoadFinish();
    }

    /** For the system, which makes the fragment anew with its arguments; the listener is not kept. */
    public LSURLFragemnt() {
    }

    /**
     * Stores the URL in the arguments, which initView reads back.
     */
    public LSURLFragemnt(String mWebUrl, LoadListener xzurlListener) {
        this.mWebUrl = mWebUrl;
        this.xzurlListener = xzurlListener;
        Bundle args = new Bundle();
        args.putString("web_url", mWebUrl);
        setArguments(args);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_fragemnt_webview;
    }

    @Override
    public void initView(View root) {
        if (getArguments() != null) mWebUrl = getArguments().getString("web_url");
        layoutLsWebRoot = root.findViewById(R.id.layout_ls_web_root);
        loadingView = root.findViewById(R.id.loadingView);
        mWebView = root.findViewById(R.id.ls_webView);
        // Runs before the URL check, so the listener hears onLoadStart even when the URL is empty.
        // In that case nothing is loaded, and this code calls neither onLoadFinish nor
        // stopLoading.
        startLoading();
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation data go into app-private directories named appcache,
        // databases and geolocation.
        settings.setAppCachePath(AppContextHolder.context().getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(AppContextHolder.context().getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(AppContextHolder.context().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content; the setting exists
            // only from Lollipop on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(new PageClient());
        if (!TextUtils.isEmpty(mWebUrl)) mWebView.loadUrl(mWebUrl);
    }

    @Override
    public void initPresenter() {
    }

    private void startLoading() {
        if (xzurlListener != null) xzurlListener.onLoadStart();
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


    /**
     * hasError is set on the first error and never cleared; it only decides whether the finish is
     * logged as a success.
     */
    public class PageClient extends WebViewClient {
        public boolean hasError;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JkLogUtils.e("LJQ", "shouldOverrideUrlLoading:" + url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after an error too, so the listener may get onLoadError followed by
            // onLoadFinish.
            if (xzurlListener != null) xzurlListener.onLoadFinish();
            stopLoading();
            if (!hasError) JkLogUtils.e("LJQ", "加载成功 :" + mWebUrl);
        }

        /**
         * The WebView calls this overload only from Android M on.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (xzurlListener != null)
                xzurlListener.onLoadError(error.getErrorCode(), error.getDescription().toString());
            JkLogUtils.e("LJQ", "onReceivedError:" + error);
            hasError = true;
            stopLoading();
        }
    }

}
