/*
 * A two-button dialog on the dialog_normal layout. The constructor sets the title and content,
 * then initButton sets up each side. The right text comes before the left text in the parameters.
 */
package com.dorrivik.xlx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.utils.StringUtil;

/**
 * 通用提示框：右边按钮显示rightText（OnRightClick），左边按钮显示leftText（OnLeftClick），文字为空则不显示该按钮
 */
public class NormalDialog extends Dialog {

    private OnButtonClick onButtonClick;

    public NormalDialog(Context context, String title, String content, String rightText, String leftText, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_normal);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        initButton(findViewById(R.id.tvLeft), leftText, false);
        initButton(findViewById(R.id.tvRight), rightText, true);
    }

    /**
     * The final flag tells the anonymous listener which callback to call, so both buttons share
     * one code path.
     */
    private void initButton(TextView button, String text, final boolean right) {
        if (StringUtil.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the callback runs, even if the
                // callback opens another screen or throws.
                dismiss();
                if (right) {
                    // Needs setOnButtonClickListener to have been called before any tap.
                    onButtonClick.OnRightClick();
                } else {
                    onButtonClick.OnLeftClick();
                }
            }
        });
    }

    public NormalDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }
}
