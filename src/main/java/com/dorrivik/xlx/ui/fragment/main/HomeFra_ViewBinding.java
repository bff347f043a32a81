/*
 * Connects HomeFra's view fields to the views in the inflated layout by resource ID, and clears
 * them again. The constructor assigns every field and fails if any required view is absent, naming
 * the quoted field in the error. unbind nulls the same fields; a second call throws
 * IllegalStateException because target is already null.
 */
package com.dorrivik.xlx.ui.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class HomeFra_ViewBinding implements Unbinder {
  private HomeFra target;

  public HomeFra_ViewBinding(HomeFra target, View source) {
    this.target = target;

    // viTool is bound as a plain View, while the other fields are cast to their declared widget
    // types.
    target.viTool = Utils.findRequiredView(source, R.id.viTool, "field 'viTool'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imShili = Utils.findRequiredViewAsType(source, R.id.imShili, "field 'imShili'", ImageView.class);
    target.tvDati = Utils.findRequiredViewAsType(source, R.id.tvDati, "field 'tvDati'", TextView.class);
    target.tvZhengque = Utils.findRequiredViewAsType(source, R.id.tvZhengque, "field 'tvZhengque'", TextView.class);
    target.btA = Utils.findRequiredViewAsType(source, R.id.btA, "field 'btA'", Button.class);
    target.btB = Utils.findRequiredViewAsType(source, R.id.btB, "field 'btB'", Button.class);
  }

  @Override
  public void unbind() {
    HomeFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind call be detected.
    this.target = null;

    target.viTool = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.imShili = null;
    target.tvDati = null;
    target.tvZhengque = null;
    target.btA = null;
    target.btB = null;
  }
}
