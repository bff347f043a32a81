/*
 * Presets NormalDialog with a fixed title, message and both button texts; its nested interface
 * adds no methods.
 */
package com.dorrivik.xlx.view;

import android.content.Context;

/**
 * 视频未看完：放弃奖励（OnLeftClick）或继续观看（OnRightClick）
 */
public class GuanggaoDialog extends NormalDialog {

    public GuanggaoDialog(Context context, boolean cancelable) {
        super(context, "温馨提示", "视频未看完，无法获得奖励", "继续观看", "放弃奖励", cancelable);
    }

    public interface OnButtonClick extends NormalDialog.OnButtonClick {
    }
}
