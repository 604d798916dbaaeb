/*
 * Shows a web page in a WebView built in code, which is the fragment's whole view; its address
 * comes from the "url" argument set by newInstance.
 */
package cn.md.bs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.md.bs.support.BaseFragment;

/**
 * 网页：显示参数 "url"
 */
public class WebFragment extends BaseFragment {

    /**
     * Create the fragment through this factory: onCreateView reads the address from the arguments
     * Bundle, which the framework keeps when it recreates the fragment.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // 布局只有一个 WebView，直接在代码里创建
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
