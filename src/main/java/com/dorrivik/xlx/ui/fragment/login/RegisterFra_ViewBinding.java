/*
 * Binds RegisterFra's five view fields, which RestFra inherits, to views in the inflated layout,
 * and clears them in unbind(), which RegisterFra calls from onDestroyView.
 */
package com.dorrivik.xlx.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class RegisterFra_ViewBinding implements Unbinder {
    private RegisterFra target;

    public RegisterFra_ViewBinding(RegisterFra target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or the view has another type,
        // so the layout must contain all five views.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.btZhuce = Utils.findRequiredViewAsType(source, R.id.btZhuce, "field 'btZhuce'", Button.class);
    }

    @Override
    public void unbind() {
        RegisterFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a repeated unbind fail at the check above.
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etPassword = null;
        target.btZhuce = null;
    }
}
