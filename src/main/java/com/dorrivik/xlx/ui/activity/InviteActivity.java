/*
 * Shows the phone number from the "phone" extra, where a missing extra leaves the text empty.
 * tvBack closes the screen and btShare opens ShareFra as a dialog.
 */
package com.dorrivik.xlx.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.ui.fragment.dialog.ShareFra;

/**
 * 邀请好友：显示 "phone"（邀请人手机号），可分享应用
 */
public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invite);
        ((TextView) findViewById(R.id.tvPhone)).setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        // Each tap creates a new ShareFra with the tag "".
        findViewById(R.id.btShare).setOnClickListener(v -> new ShareFra().show(getSupportFragmentManager(), ""));
    }
}
