/*
 * A generic host for one TitleFragment. It builds the fragment from the class name and arguments
 * in the intent and lets it hook in around setContentView through ActDecorator. It then sets up
 * the navigation bar from whichever optional interfaces the fragment implements and adds the
 * fragment to flContainer. Back presses and activity results are routed to the fragment, and the
 * public methods let the fragment finish the activity, hide the bar or change system-window
 * fitting.
 */
package com.dorrivik.xlx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.actlink.ActDecorator;
import com.dorrivik.xlx.actlink.NaviLeftListener;
import com.dorrivik.xlx.actlink.NaviLeftText;
import com.dorrivik.xlx.actlink.NaviRightDecorator;
import com.dorrivik.xlx.actlink.NaviRightListener;
import com.dorrivik.xlx.actlink.NaviTitleDecorator;
import com.dorrivik.xlx.ui.fragment.TitleFragment;

/**
 * Hosts one TitleFragment, named in the intent, under a navigation bar.
 */
public class NaviActivity extends AppCompatActivity {
    /**
     * Both keys are written by ActivitySwitcher.
     */
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    private TitleFragment fragment;
    private View root;
    private View naviBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment is always rebuilt from the intent (it needs setActivity before attaching),
        // so no saved fragment state is restored.
        super.onCreate(null);
        // Created by class name through the class loader. An unknown name fails here, and a class
        // that is not a TitleFragment throws ClassCastException.
        fragment = (TitleFragment) getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        // A null bundle becomes an empty one, so the fragment can always read its arguments.
        fragment.setArguments(args == null ? new Bundle() : args);
        // This must happen before the ActDecorator hooks and before the fragment is added.
        fragment.setActivity(this);

        // These hooks run before the fragment is attached, so it has no view of its own yet.
        if (fragment instanceof ActDecorator) {
            ((ActDecorator) fragment).beforeContentView();
        }
        setContentView(R.layout.activity_navi);
        if (fragment instanceof ActDecorator) {
            ((ActDecorator) fragment).afterContentView();
        }
        root = findViewById(R.id.llNaviRoot);
        naviBar = findViewById(R.id.rlNavi);
        // Must follow the findViewById calls above, because the bar's handlers use root and
        // naviBar.
        initNaviBar();

        // Added only after the bar is set up; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }

    private void initNaviBar() {
        // Both the arrow and the optional left text go through onBackPressed, so a
        // NaviLeftListener can intercept either one.
        View.OnClickListener back = v -> onBackPressed();
        TextView tvBack = findViewById(R.id.tvBack);
        tvBack.setVisibility(fragment.hideLeftArrow() ? View.GONE : View.VISIBLE);
        tvBack.setOnClickListener(back);

        if (fragment instanceof NaviLeftText) {
            TextView tvLeft = findViewById(R.id.tvLeft);
            tvLeft.setText(((NaviLeftText) fragment).leftText());
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setOnClickListener(back);
        }

        TextView tvTitle = findViewById(R.id.tvTitle);
        // titleName wins over titleId, and a titleId of 0 means none. With neither, the layout's
        // own text stays.
        if (fragment.getTitleName() != null) {
            tvTitle.setText(fragment.getTitleName());
        } else if (fragment.getTitleId() != 0) {
            tvTitle.setText(getString(fragment.getTitleId()));
        }
        // Runs after the text is set, so the decorator can change it.
        if (fragment instanceof NaviTitleDecorator) {
            ((NaviTitleDecorator) fragment).decorTitle(tvTitle);
        }

        TextView tvRight = findViewById(R.id.tvRight);
        // The right button is shown only for a NaviRightListener. A NaviRightDecorator still gets
        // the view even when it stays hidden.
        if (fragment instanceof NaviRightListener) {
            NaviRightListener listener = (NaviRightListener) fragment;
            tvRight.setText(listener.rightText());
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(listener::onRightClicked);
        }
        if (fragment instanceof NaviRightDecorator) {
            ((NaviRightDecorator) fragment).decorRightBtn(tvRight);
        }
    }

    @Override
    public void onBackPressed() {
        // If onLeftClicked returns true, the back press is consumed and the activity stays open.
        if (fragment instanceof NaviLeftListener && ((NaviLeftListener) fragment).onLeftClicked()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this activity, such as through startFrgForResult with
        // this activity, are handed straight to the hosted fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void finishSelf() {
        finish();
    }

    public void hideNaviBar() {
        naviBar.setVisibility(View.GONE);
    }

    public void setFitsSystemWindows(boolean fits) {
        // requestApplyInsets makes the new setting take effect on the next insets pass.
        root.setFitsSystemWindows(fits);
        root.requestApplyInsets();
    }
}
