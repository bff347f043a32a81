/*
 * Shows a bottom dialog for choosing the withdrawal method and hands the choice back through the
 * OnItemClick callback set by setData. The confirm button always reports 银行卡 and then dismisses.
 * onResume restyles the window each time the dialog resumes, so the layout changes are applied
 * again after any pause.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.utils.AppUtil;

public class TixianTypeDialogFra extends DialogFragment {

    private OnItemClick onItemClick;
    private View frView;
    private Window window;
    Unbinder unbinder;
    @BindView(R.id.llWechat)
    LinearLayout llWechat;
    @BindView(R.id.llBank)
    LinearLayout llBank;
    @BindView(R.id.btQueren)
    Button btQueren;
    @BindView(R.id.imWechat)
    ImageView imWechat;
    @BindView(R.id.imBank)
    ImageView imBank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The title feature has to be requested before the content is inflated and attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_tixiantype, null);
        unbinder = ButterKnife.bind(this, frView);

        btQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setData must be called before this button is tapped, because onItemClick is used
                // without a null check.
                onItemClick.onItemClick("银行卡");
                dismiss();
            }
        });


        return frView;
    }

    /**
     * Returns this so the caller can chain show(), as TixianFra does.
     */
    public TixianTypeDialogFra setData(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() has a window by the time the dialog resumes, so the window is fetched here
        // rather than in onCreateView.
        this.window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        // 底部弹出，宽度占满屏幕
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // Width is set from AppUtil.getScreenWidth, so the dialog spans the screen; together with
        // the bottom gravity this gives the bottom-sheet look.
        windowParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(windowParams);
    }

    public interface OnItemClick {
        void onItemClick(String type);
    }
}
