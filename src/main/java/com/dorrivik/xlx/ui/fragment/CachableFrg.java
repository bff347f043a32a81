/*
 * Base fragment that keeps one inflated view for its whole life and reuses it whenever the view is
 * recreated. ButterKnife binding and the subclass's initView() run only on the first onCreateView,
 * while the status bar style and screenWidth are applied on every call. onCreate registers for
 * login and logout events and reads the stored "uid", onEvent re-reads it on either event, and
 * onDestroy removes the same two registrations. Subclasses supply the layout id and one-time
 * setup, and a single ProgressDialog is shared by the show and dismiss helpers.
 */
package com.dorrivik.xlx.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.xlx.GlobalBeans;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.biz.EventCenter;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.utils.ScreenUtil;
import com.dorrivik.xlx.utils.SharePrefUtil;

public abstract class CachableFrg extends Fragment implements EventCenter.EventListener {

    /**
     * Stays non-null after the first onCreateView, which is what makes later calls take the reuse
     * branch instead of inflating again.
     */
    protected View rootView;
    protected GlobalBeans beans;
    protected EventCenter eventCenter;
    protected int screenWidth;
    public OkHttpHelper mOkHttpHelper;
    ProgressDialog dialog;
    public String userId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beans = GlobalBeans.getSelf();
        eventCenter = beans.getEventCenter();
        // These two registrations are undone in onDestroy, so the fragment gets login and logout
        // events from creation until it is destroyed.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);

        mOkHttpHelper = OkHttpHelper.getInstance();
        // Null when no "uid" is stored, for example before any login.
        userId = SharePrefUtil.getString(getContext(), "uid", null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached; detach it from its old parent before reuse
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            // Android throws IllegalStateException when a view that still has a parent is added to
            // another container, so the cached view is taken out of whatever parent it had before
            // it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        ImmersionBar.with(this).
                transparentStatusBar().
                statusBarDarkFont(true).
                statusBarColor(R.color.transparency).
                autoDarkModeEnable(true).
                init();
        // Refreshed on every view creation, so it follows the current screen size rather than the
        // size at first inflation.
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        return rootView;
    }

    /**
     * Resolves both string resource ids, then delegates to the String overload.
     */
    protected void showProgressDialog(int title, int msg) {
        showProgressDialog(getString(title), getString(msg));
    }

    /**
     * The dialog is created on the first call only, and later calls update its title and message
     * and show it again.
     */
    protected void showProgressDialog(String title, String msg) {
        if (dialog == null) {
            dialog = ProgressDialog.show(getActivity(), title, msg);
        } else {
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.show();
        }
    }


    /**
     * Every exception is swallowed, so calling this before any dialog exists, when dialog is still
     * null, has no effect.
     */
    protected void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    /**
     * Login and logout both re-read "uid", so userId becomes whatever is stored afterwards, or
     * null once the value has been removed.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_LOGIN:
                userId = SharePrefUtil.getString(getActivity(),
                        "uid", null);
                break;
            case EVT_LOGOUT:
                userId = SharePrefUtil.getString(getActivity(),
                        "uid", null);
                break;
            default:
                break;
        }
    }


    /**
     * Called once, right after the first inflation and view binding, so bound views are ready
     * here.
     */
    protected abstract void initView();


    /**
     * Layout resource id that is inflated the first time onCreateView runs.
     */
    protected abstract int rootLayout();


}
