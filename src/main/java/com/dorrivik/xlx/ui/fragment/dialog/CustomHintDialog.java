/*
 * Centred dialog that shows a title, a message and one confirm button whose only action is to
 * close it. The constructor does all the setup: it applies the theme and layout, sizes the window
 * to four fifths of the display width, dims what lies behind it and fills in the three texts.
 */
package com.dorrivik.xlx.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.xlx.R;

/**
 * 弹框消息
 */
public class CustomHintDialog extends Dialog {

    private TextView contentTv, confirmTv,titleTv;
    private Context context;

    public CustomHintDialog(Context context,String title, String hint,String confirm) {
        super(context, R.style.Theme_dialog);
        this.context = context;

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        setContentView(R.layout.layout_custom_hint);
        // The context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Integer arithmetic, so a 1080-pixel-wide display gives 1080 * 4 / 5 = 864 pixels.
        p.width = display.getWidth() * 4 / 5; // 宽度设置为屏幕的0.8
        p.dimAmount = 0.5f;
        getWindow().setAttributes(p);
        // dimAmount only takes effect with FLAG_DIM_BEHIND set, and 0.5 darkens what lies behind
        // to half.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A tap outside the dialog closes it just as the confirm button does.
        setCanceledOnTouchOutside(true);
        contentTv = findViewById(R.id.contentTv);
        contentTv.setText(hint);
        titleTv = findViewById(R.id.tvTitle);
        titleTv.setText(title);
        confirmTv = findViewById(R.id.confirmTv);
        confirmTv.setText(confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

    }


}
