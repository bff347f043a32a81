/*
 * Base fragment for screens hosted by NaviActivity, which must be handed in through setActivity
 * before the fragment attaches. onAttach copies that host into mContext and reads the stored
 * "phone" and "uid" with it, and onViewCreated sets a light status bar and a full-screen layout on
 * the host window. The title bar is described by getTitleName, getTitleId and hideLeftArrow, with
 * defaults of null, 0 and false. onDetach clears act, which turns isAlive false for callbacks that
 * finish after the screen has gone.
 */
package com.dorrivik.xlx.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrivik.xlx.GlobalBeans;
import com.dorrivik.xlx.biz.EventCenter;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.utils.KeyboardUtil;
import com.dorrivik.xlx.utils.ScreenUtil;
import com.dorrivik.xlx.utils.SharePrefUtil;

/**
 * fra基类，主要添加了getTitleId 与 act字段
 */
public abstract class TitleFragment extends Fragment {
    /**
     * Host activity, set through setActivity and cleared in onDetach; the keyboard, dialog and
     * liveness helpers all use it.
     */
    protected NaviActivity act;
    protected View rootView;
    protected final GlobalBeans beans = GlobalBeans.getSelf();

    public EventCenter eventCenter;

    public OkHttpHelper mOkHttpHelper;
    protected int screenWidth = ScreenUtil.getScreenWidth(getContext());

    public Context mContext;
    public String userPhone;

    public String userId;

    ProgressDialog dialog;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception, such as act never having been set, is ignored, and the window flags are
        // then left unchanged.
        try {
            this.mContext= act;
            act.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        } catch (Exception e) {
        }


    }

    public TitleFragment() {
        mOkHttpHelper = OkHttpHelper.getInstance();

        eventCenter = beans.getEventCenter();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // mContext is copied from act rather than from the activity passed in, so the preference
        // reads below depend on setActivity having run first.
        this.mContext= act;
        userPhone = SharePrefUtil.getString(mContext, "phone", null);
        userId = SharePrefUtil.getString(mContext, "uid", null);

    }


    @Override
    public void onDetach() {

        // Clearing the host makes isAlive return false from now on.
        act = null;
        super.onDetach();

    }

    public void setActivity(NaviActivity act) {
        this.act = act;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the call; the request code, result code and data are not examined.
        Log.e("onActivityResult", "onActivityResult");
    }

    public boolean hideLeftArrow() {
        return false;
    }

    public int getTitleId() {
        return 0;
    }

    public String getTitleName() {
        return null;
    }

    /**
     * Guard for asynchronous callbacks: it is true only while a host is set, the fragment is not
     * detached and the host is not finishing.
     */
    protected boolean isAlive() {
        return act != null && !isDetached() && !act.isFinishing();
    }



    protected void hideKeyboard(){
        KeyboardUtil.hideKeyboard(act);
    }

    /**
     * Same reuse pattern as the other base fragment, but the dialog is built on act.
     */
    protected void showProgressDialog(String title, String msg) {
        if (dialog == null) {
            dialog = ProgressDialog.show(act, title, msg);
        } else {
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.show();
        }
    }
}
