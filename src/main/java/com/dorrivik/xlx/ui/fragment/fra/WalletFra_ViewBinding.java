/*
 * Finds each of WalletFra's bound views by id in the inflated root view and stores it in the
 * matching field. unbind drops those references and the target, so a second unbind throws.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@UiThread
public class WalletFra_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null here marks that the bindings are gone.
   */
  private WalletFra target;

  @UiThread
  public WalletFra_ViewBinding(WalletFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvJilu = Utils.findRequiredViewAsType(source, R.id.tvJilu, "field 'tvJilu'", TextView.class);
    target.tvTixian = Utils.findRequiredViewAsType(source, R.id.tvTixian, "field 'tvTixian'", TextView.class);
    target.tvJinri = Utils.findRequiredViewAsType(source, R.id.tvJinri, "field 'tvJinri'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tvYue, "field 'tvYue'", TextView.class);
    target.tvNian = Utils.findRequiredViewAsType(source, R.id.tvNian, "field 'tvNian'", TextView.class);
    target.ryShouyi = Utils.findRequiredViewAsType(source, R.id.ryShouyi, "field 'ryShouyi'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFra target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the views of its old layout.
    target.tvJilu = null;
    target.tvTixian = null;
    target.tvJinri = null;
    target.tvYue = null;
    target.tvNian = null;
    target.ryShouyi = null;
    target.smart = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
