/*
 * Shows the fra_registerok layout and binds it with ButterKnife in onCreateView, then unbinds in
 * onDestroyView. initView is empty, and the class registers no click listener of its own, so its
 * onClick switch has no cases.
 */
package com.dorrivik.xlx.ui.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.ui.fragment.TitleFragment;

public class RegistOkFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_registerok, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {

    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
