/*
 * Shows a web page inside the app. onCreateView binds the WebView and loads the "url" argument,
 * and the title bar shows the "title" argument. Both are read from getArguments() without null
 * checks, so the fragment must be started with a Bundle.
 */
package com.dorrivik.xlx.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.ui.fragment.TitleFragment;

/**
 * Shows the page at the "url" argument under the "title" argument (用户协议, 隐私政策).
 */
public class WebFra extends TitleFragment {

    @BindView(R.id.webView)
    WebView webView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_web, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Must run after bind, since it uses webView.
     */
    private void initView() {
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    public String getTitleName() {
        return getArguments().getString("title");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the webView field.
        unbinder.unbind();
    }
}
