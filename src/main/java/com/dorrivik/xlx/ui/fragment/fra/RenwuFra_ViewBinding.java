/*
 * Connects RenwuFra's five annotated view fields to their views in the inflated layout and later
 * releases them. The constructor looks each id up with findRequiredViewAsType, which throws if the
 * view is missing or has another type. unbind nulls the fields and may run only once.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class RenwuFra_ViewBinding implements Unbinder {
  private RenwuFra target;

  public RenwuFra_ViewBinding(RenwuFra target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMeitian = Utils.findRequiredViewAsType(source, R.id.tvMeitian, "field 'tvMeitian'", TextView.class);
    target.tvYiwancheng = Utils.findRequiredViewAsType(source, R.id.tvYiwancheng, "field 'tvYiwancheng'", TextView.class);
    target.btState = Utils.findRequiredViewAsType(source, R.id.btState, "field 'btState'", Button.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    RenwuFra target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMeitian = null;
    target.tvYiwancheng = null;
    target.btState = null;
    target.webview = null;
  }
}
