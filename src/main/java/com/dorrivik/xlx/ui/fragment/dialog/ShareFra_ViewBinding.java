/*
 * Binds four views of the share dialog into the fields of its ShareFra target and clears them
 * again on unbind.
 */
package com.dorrivik.xlx.ui.fragment.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class ShareFra_ViewBinding implements Unbinder {
  private ShareFra target;

  public ShareFra_ViewBinding(ShareFra target, View source) {
    this.target = target;

    // A required view that is missing or has the wrong type makes the lookup throw, so a layout
    // without any of these ids fails at bind time.
    target.llWx = Utils.findRequiredViewAsType(source, R.id.llWx, "field 'llWx'", LinearLayout.class);
    target.llPyq = Utils.findRequiredViewAsType(source, R.id.llPyq, "field 'llPyq'", LinearLayout.class);
    target.llQQ = Utils.findRequiredViewAsType(source, R.id.llQQ, "field 'llQQ'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareFra target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWx = null;
    target.llPyq = null;
    target.llQQ = null;
    target.tvCancel = null;
  }
}
