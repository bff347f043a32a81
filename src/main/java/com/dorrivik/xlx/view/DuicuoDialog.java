/*
 * Presets NormalDialog with the result string as title and fixed texts; its nested interface adds
 * nothing to NormalDialog's.
 */
package com.dorrivik.xlx.view;

import android.content.Context;

/**
 * 答题结果：继续答题（OnLeftClick）或看视频领奖励（OnRightClick）
 */
public class DuicuoDialog extends NormalDialog {

    public DuicuoDialog(Context context, String result, boolean cancelable) {
        super(context, result, "观看视频可领取现金奖励", "看视频领奖励", "继续答题", cancelable);
    }

    public interface OnButtonClick extends NormalDialog.OnButtonClick {
    }
}
