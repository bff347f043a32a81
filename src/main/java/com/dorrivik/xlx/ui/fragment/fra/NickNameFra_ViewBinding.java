/*
 * Assigns NickNameFra's etName and btSave from the inflated layout when ButterKnife.bind runs, and
 * nulls them in unbind().
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class NickNameFra_ViewBinding implements Unbinder {
  private NickNameFra target;

  public NickNameFra_ViewBinding(NickNameFra target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.btSave, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    NickNameFra target = this.target;
    // This check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btSave = null;
  }
}
