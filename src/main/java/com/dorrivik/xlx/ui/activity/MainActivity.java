/*
 * Works as a gate and a tab host. Without a stored token it opens LoginFra inside NaviActivity and
 * finishes before any layout, EventBus registration or tab setup. With a token it shows two tab
 * fragments that stay in memory and are switched by hide and show. It finishes when a LOGOUT
 * NormalEvent arrives.
 */
package com.dorrivik.xlx.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.NormalEvent;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.ui.fragment.login.LoginFra;
import com.dorrivik.xlx.ui.fragment.main.HomeFra;
import com.dorrivik.xlx.ui.fragment.main.HomeMineFra;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.dorrivik.xlx.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher: sends a user without an apptoken to LoginFra, otherwise shows the 答题 / 我的 tabs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created once for each activity instance. Index 0 pairs HomeFra with tvTabDati and index 1
     * pairs HomeMineFra with tvTabMine.
     */
    private final Fragment[] tabs = {new HomeFra(), new HomeMineFra()};
    private TextView[] tabViews;
    /**
     * Null until the first showTab call.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tabs are rebuilt on every start, so saved fragments are not restored next to them.
        super.onCreate(null);
        // A token that StringUtil.isEmpty rejects sends the user to login.
        if (StringUtil.isEmpty(SharePrefUtil.getString(this, AppConsts.TOKEN, null))) {
            ActivitySwitcher.startFragment(this, LoginFra.class);
            // The return skips setContentView, registration and the tabs.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tabViews = new TextView[]{findViewById(R.id.tvTabDati), findViewById(R.id.tvTabMine)};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        Fragment target = tabs[index];
        // Tapping the tab that is already shown does nothing.
        if (target == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        // A fragment is added the first time it is shown and only shown after that, so its view is
        // built once and kept while hidden. For example, showTab(1) from tab 0 hides HomeFra, adds
        // HomeMineFra and colors tvTabMine with the main color.
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.flMain, target);
        }
        ft.commit();
        current = target;
        for (int i = 0; i < tabViews.length; i++) {
            // The selected tab gets the main color and the others get gray.
            tabViews[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.main : R.color.text_gray));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNormalEvent(NormalEvent event) {
        // LOGIN and any other type are ignored.
        if (event.type == NormalEvent.LOGOUT) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
