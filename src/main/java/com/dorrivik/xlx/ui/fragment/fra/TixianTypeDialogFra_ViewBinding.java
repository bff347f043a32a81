/*
 * Looks up five views of a TixianTypeDialogFra in a given root view by resource id and assigns
 * them to its fields; unbind sets those fields back to null. The constructor must run before any
 * of those fields are read, and unbind may be called only once.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class TixianTypeDialogFra_ViewBinding implements Unbinder {
  private TixianTypeDialogFra target;

  public TixianTypeDialogFra_ViewBinding(TixianTypeDialogFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, and the quoted field name goes into the error message.
    target.llBank = Utils.findRequiredViewAsType(source, R.id.llBank, "field 'llBank'", LinearLayout.class);
    target.imBank = Utils.findRequiredViewAsType(source, R.id.imBank, "field 'imBank'", ImageView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.llWechat, "field 'llWechat'", LinearLayout.class);
    target.imWechat = Utils.findRequiredViewAsType(source, R.id.imWechat, "field 'imWechat'", ImageView.class);
    target.btQueren = Utils.findRequiredViewAsType(source, R.id.btQueren, "field 'btQueren'", Button.class);
  }

  @Override
  public void unbind() {
    TixianTypeDialogFra target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBank = null;
    target.imBank = null;
    target.llWechat = null;
    target.imWechat = null;
    target.btQueren = null;
  }
}
