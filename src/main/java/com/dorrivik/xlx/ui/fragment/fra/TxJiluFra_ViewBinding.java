/*
 * Looks up the six list-screen views of a TxJiluFra by resource id in the given root and assigns
 * them to its fields: the refresh layout, the recycler view, the frame and the empty-state icon,
 * text and container. unbind sets them back to null so that the fragment holds no view references.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TxJiluFra_ViewBinding implements Unbinder {
  private TxJiluFra target;

  public TxJiluFra_ViewBinding(TxJiluFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another class, and
    // the quoted field name appears in the message.
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TxJiluFra target = this.target;
    // target is cleared before the fields, so any further unbind call throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.xRecyclerView = null;
    target.fr = null;
    target.refreshLayout = null;
  }
}
