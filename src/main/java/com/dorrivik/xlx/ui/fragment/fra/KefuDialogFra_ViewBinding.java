/*
 * Fills KefuDialogFra's image and phone fields from the dialog layout when ButterKnife.bind runs,
 * and nulls them in unbind().
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class KefuDialogFra_ViewBinding implements Unbinder {
  private KefuDialogFra target;

  public KefuDialogFra_ViewBinding(KefuDialogFra target, View source) {
    this.target = target;

    // A lookup throws, with the field named in the message, if the layout lacks the id or the view
    // has another type.
    target.imKefu = Utils.findRequiredViewAsType(source, R.id.imKefu, "field 'imKefu'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    KefuDialogFra target = this.target;
    // This check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imKefu = null;
    target.tvPhone = null;
  }
}
