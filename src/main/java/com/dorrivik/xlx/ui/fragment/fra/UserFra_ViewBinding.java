/*
 * Looks up the seven profile views of a UserFra by resource id in the given root view and assigns
 * them to its fields: the avatar image, the name and phone text, and the four clickable rows.
 * unbind sets those fields and the stored target back to null.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserFra_ViewBinding implements Unbinder {
  private UserFra target;

  public UserFra_ViewBinding(UserFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and the field
    // name is given in the message.
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.llIcon, "field 'llIcon'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.llNickName, "field 'llNickName'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserFra target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // call, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riIcon = null;
    target.llIcon = null;
    target.tvName = null;
    target.llNickName = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.llEdit = null;
  }
}
