/*
 * Looks up WebFra's single webView field in the inflated layout and nulls it in unbind(), which
 * WebFra calls from onDestroyView.
 */
package com.dorrivik.xlx.ui.fragment.system;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class WebFra_ViewBinding implements Unbinder {
    private WebFra target;

    public WebFra_ViewBinding(WebFra target, View source) {
        this.target = target;

        // Throws, naming the field, if R.id.webView is missing or is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
