/*
 * Connects each @BindView field of LoginFra to the view with the same id in the inflated layout,
 * and clears those fields again on unbind. The constructor runs inside ButterKnife.bind, which is
 * why LoginFra can use its views as soon as bind returns. Each lookup uses Utils.findRequiredView
 * or findRequiredViewAsType, which throws if the id is missing from the layout or the view is not
 * the expected type. The error message names the field, so layout and field changes must be made
 * together.
 */
package com.dorrivik.xlx.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xlx.R;

public class LoginFra_ViewBinding implements Unbinder {
    private LoginFra target;

    public LoginFra_ViewBinding(LoginFra target, View source) {
        this.target = target;

        target.tvMima = Utils.findRequiredViewAsType(source, R.id.tvMima, "field 'tvMima'", TextView.class);
        // viMima and viDuanxin are declared as plain View, so they need no type check and use
        // findRequiredView.
        target.viMima = Utils.findRequiredView(source, R.id.viMima, "field 'viMima'");
        target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
        target.tvDuanxin = Utils.findRequiredViewAsType(source, R.id.tvDuanxin, "field 'tvDuanxin'", TextView.class);
        target.viDuanxin = Utils.findRequiredView(source, R.id.viDuanxin, "field 'viDuanxin'");
        target.llDuanxin = Utils.findRequiredViewAsType(source, R.id.llDuanxin, "field 'llDuanxin'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.llMima = Utils.findRequiredViewAsType(source, R.id.llMima, "field 'llMima'", LinearLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
        target.tvZhuce = Utils.findRequiredViewAsType(source, R.id.tvZhuce, "field 'tvZhuce'", TextView.class);
        target.tvRest = Utils.findRequiredViewAsType(source, R.id.tvRest, "field 'tvRest'", TextView.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.btLogin, "field 'btLogin'", Button.class);
        target.imWechat = Utils.findRequiredViewAsType(source, R.id.imWechat, "field 'imWechat'", ImageView.class);
        target.imLook = Utils.findRequiredViewAsType(source, R.id.imLook, "field 'imLook'", ImageView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
        target.tvFuwu = Utils.findRequiredViewAsType(source, R.id.tvFuwu, "field 'tvFuwu'", TextView.class);
        target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tvYinsi, "field 'tvYinsi'", TextView.class);
    }

    /**
     * Clears target before the fields, so a second unbind call finds null and throws "Bindings
     * already cleared". Afterwards every LoginFra view field is null.
     */
    @Override
    public void unbind() {
        LoginFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMima = null;
        target.viMima = null;
        target.llPassword = null;
        target.tvDuanxin = null;
        target.viDuanxin = null;
        target.llDuanxin = null;
        target.etPhone = null;
        target.etPassword = null;
        target.llMima = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.llCode = null;
        target.tvZhuce = null;
        target.tvRest = null;
        target.btLogin = null;
        target.imWechat = null;
        target.imLook = null;
        target.cbAgree = null;
        target.tvFuwu = null;
        target.tvYinsi = null;
    }
}
