/*
 * Connects HomeMineFra's view fields to the views in its inflated layout. The constructor looks up
 * each id in the source view and assigns the result to the matching field, and unbind nulls those
 * fields again. Calling unbind a second time throws, because it sets target to null on the first
 * call.
 */
package com.dorrivik.xlx.ui.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeMineFra_ViewBinding implements Unbinder {
  private HomeMineFra target;

  public HomeMineFra_ViewBinding(HomeMineFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has a
    // different type, so a layout change that removes one of these ids fails at bind time.
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvShouyi = Utils.findRequiredViewAsType(source, R.id.tvShouyi, "field 'tvShouyi'", TextView.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.llInvite, "field 'llInvite'", LinearLayout.class);
    target.llRenwu = Utils.findRequiredViewAsType(source, R.id.llRenwu, "field 'llRenwu'", LinearLayout.class);
    target.llQianbao = Utils.findRequiredViewAsType(source, R.id.llQianbao, "field 'llQianbao'", LinearLayout.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    target.tvBanben = Utils.findRequiredViewAsType(source, R.id.tvBanben, "field 'tvBanben'", TextView.class);
    target.llBanben = Utils.findRequiredViewAsType(source, R.id.llBanben, "field 'llBanben'", LinearLayout.class);
    target.btLogout = Utils.findRequiredViewAsType(source, R.id.btLogout, "field 'btLogout'", Button.class);
    // viTool is a plain View field, so it is looked up without a type check.
    target.viTool = Utils.findRequiredView(source, R.id.viTool, "field 'viTool'");
    target.llShouyi = Utils.findRequiredViewAsType(source, R.id.llShouyi, "field 'llShouyi'", LinearLayout.class);
    target.tvYonghu = Utils.findRequiredViewAsType(source, R.id.tvYonghu, "field 'tvYonghu'", TextView.class);
    target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tvYinsi, "field 'tvYinsi'", TextView.class);
    target.tvZhuxiao = Utils.findRequiredViewAsType(source, R.id.tvZhuxiao, "field 'tvZhuxiao'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMineFra target = this.target;
    // Guards against a double unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding views after its layout is
    // destroyed.
    target.riIcon = null;
    target.tvName = null;
    target.tvPhone = null;
    target.llUser = null;
    target.tvMoney = null;
    target.tvShouyi = null;
    target.llInvite = null;
    target.llRenwu = null;
    target.llQianbao = null;
    target.tvKefu = null;
    target.tvPassword = null;
    target.tvBanben = null;
    target.llBanben = null;
    target.btLogout = null;
    target.viTool = null;
    target.llShouyi = null;
    target.tvYonghu = null;
    target.tvYinsi = null;
    target.tvZhuxiao = null;
  }
}
