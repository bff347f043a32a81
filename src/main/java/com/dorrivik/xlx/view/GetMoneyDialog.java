/*
 * A reward dialog on the dialog_normal layout. The title is fixed, the content is the amount plus
 * 元, so "0.5" shows "0.5元", and only the right button stays visible.
 */
package com.dorrivik.xlx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.xlx.R;

/**
 * 广告奖励：显示金额，立即领取（OnRightClick）；关闭由调用方处理
 */
public class GetMoneyDialog extends Dialog {

    private OnButtonClick onButtonClick;

    public GetMoneyDialog(Context context, String money, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_normal);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tvTitle)).setText("恭喜获得奖励");
        ((TextView) findViewById(R.id.tvContent)).setText(money + "元");
        findViewById(R.id.tvLeft).setVisibility(View.GONE);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("立即领取");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnButtonClickListener must be called before the tap, since the listener is
                // used without a null check.
                onButtonClick.OnRightClick();
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public GetMoneyDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }

    public interface OnButtonClick {
        void OnRightClick();
    }
}
