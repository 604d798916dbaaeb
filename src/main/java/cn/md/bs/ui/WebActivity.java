/*
 * Shows a web page in a WebView bound from activity_web, loading the address passed as the
 * "webUrl" extra of the starting intent; the tv_back control closes the screen.
 */
package cn.md.bs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import cn.md.bs.R;
import cn.md.bs.support.BaseActivity;

/**
 * 网页：显示 extra "webUrl"
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    /**
     * Reached through the debouncing click listener that WebActivity_ViewBinding attaches to
     * tv_back.
     */
    @OnClick(R.id.tv_back)
    public void clickBack() {
        finish();
    }
}
