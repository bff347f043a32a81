/*
 * Edits the nickname. onCreateView binds the layout and pre-fills etName from the "name" argument.
 * btSave posts the trimmed text as "nickName" to Url.editUserInfo and finishes the host once the
 * server accepts it. The fragment must be created with arguments, since getArguments() is read
 * without a null check.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 修改昵称：参数 "name" 为当前昵称
 */
public class NickNameFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.btSave)
    Button btSave;
    /**
     * Returned by bind; calling unbind() on it would null etName and btSave.
     */
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "修改昵称";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_nickname, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A missing "name" key gives null, which leaves the field empty.
        etName.setText(getArguments().getString("name"));
        btSave.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Trimming sends "  abc  " as "abc", and an entry of only spaces counts as empty.
        String name = etName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入昵称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", name);
        mOkHttpHelper.post_json(getContext(), Url.editUserInfo, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("修改成功");
                // The host is finished only if isAlive() still holds when the reply arrives.
                if (isAlive()) {
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
