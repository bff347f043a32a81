/*
 * Connects TixianFra's seven annotated view fields to their views in the inflated withdrawal
 * layout and later releases them. The constructor finds each id with findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. unbind sets every field back to null and may
 * run only once for each binding.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class TixianFra_ViewBinding implements Unbinder {
  private TixianFra target;

  public TixianFra_ViewBinding(TixianFra target, View source) {
    this.target = target;

    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tvYue, "field 'tvYue'", TextView.class);
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tvGuize, "field 'tvGuize'", TextView.class);
    target.etTixian = Utils.findRequiredViewAsType(source, R.id.etTixian, "field 'etTixian'", EditText.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvFangshi = Utils.findRequiredViewAsType(source, R.id.tvFangshi, "field 'tvFangshi'", TextView.class);
    target.llFangshi = Utils.findRequiredViewAsType(source, R.id.llFangshi, "field 'llFangshi'", LinearLayout.class);
    target.btTixian = Utils.findRequiredViewAsType(source, R.id.btTixian, "field 'btTixian'", Button.class);
  }

  @Override
  public void unbind() {
    TixianFra target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYue = null;
    target.tvGuize = null;
    target.etTixian = null;
    target.tvAll = null;
    target.tvFangshi = null;
    target.llFangshi = null;
    target.btTixian = null;
  }
}
