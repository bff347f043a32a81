/*
 * Binds the eight form views of AddBankFra into its fields and sets them back to null on unbind.
 * The fragment keeps the returned Unbinder, and any code that reaches these fields after unbind
 * finds them null.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class AddBankFra_ViewBinding implements Unbinder {
  private AddBankFra target;

  /**
   * Each lookup needs the view to exist with the stated type, otherwise binding throws, naming the
   * field in its message.
   */
  public AddBankFra_ViewBinding(AddBankFra target, View source) {
    this.target = target;

    target.etBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'etBank'", EditText.class);
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.etBankCode, "field 'etBankCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etShenfenCode = Utils.findRequiredViewAsType(source, R.id.etShenfenCode, "field 'etShenfenCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.etYzm, "field 'etYzm'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.btOk, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    AddBankFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBank = null;
    target.etBankCode = null;
    target.etName = null;
    target.etShenfenCode = null;
    target.etPhone = null;
    target.etYzm = null;
    target.tvGetCode = null;
    target.btOk = null;
  }
}
