/*
 * Shows and edits the user's profile: avatar, nickname and masked phone number. onResume fetches
 * the profile with getUserInfo each time the screen comes to the front and fills the views.
 * Tapping the avatar row asks for storage and camera permissions through PermissionGen. If they
 * are granted, a single-image picker opens, and its result reaches onActivityResult, which picks a
 * usable local path. uploadFile then compresses the file with Luban and uploads it, stores the
 * returned URL in headImg, and calls editUserInfo, which shows the new avatar once the edit
 * succeeds. The other rows open separate screens for nickname, phone and password.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.imageloader.GlideEngine;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.ui.fragment.login.RestFra;
import com.dorrivik.xlx.utils.ListUtil;
import com.dorrivik.xlx.utils.PhoneNumUtils;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class UserFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llNickName)
    LinearLayout llNickName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;

    Unbinder unbinder;

    /**
     * Full URL of the uploaded avatar, made from Url.WebIP plus the relative url returned by the
     * server. editUserInfo sends it and loads it into riIcon on success, and it is null until an
     * upload returns a url.
     */
    private String headImg;

    public String getTitleName() {
        return "编辑资料";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        llIcon.setOnClickListener(this);
        llNickName.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is made on each click to carry the arguments for the screen being opened.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llIcon://头像
                // Request code PMS_IMAGE routes the result to the PermissionSuccess and
                // PermissionFail methods tagged with the same code. The gallery opens only after
                // storage and camera permissions are granted.
                PermissionGen.with(UserFra.this).addRequestCode(AppConsts.PMS_IMAGE).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
                break;
            case R.id.llNickName://昵称
                // The current nickname is handed to NickNameFra, and the name shown here is
                // refreshed by getUserInfo when this screen resumes.
                bundle.putString("name", tvName.getText().toString());
                ActivitySwitcher.startFrgForResult(getActivity(), NickNameFra.class, bundle, 111);
                break;
            case R.id.llPhone://手机号
                ActivitySwitcher.startFragment(getActivity(), EditPhoneFra.class);
                break;
            case R.id.llEdit://修改密码
                bundle.putString("type", "0");
                ActivitySwitcher.startFragment(getActivity(), RestFra.class, bundle);
                break;
        }
    }

    /*获取个人信息*/
    private void getUserInfo() {
        // The profile request is posted with an empty parameter map.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, stringObjectHashMap, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, ResultBean userBean) {
                // The response can arrive after the user has left the screen, and in that case
                // this check skips the view updates below.
                if (!isAlive()) {
                    return;//已离开页面
                }
                // Glide shows the default head icon while loading and when the URL cannot be
                // loaded, and dontAnimate turns off the fade-in.
                Glide.with(getActivity()).load(userBean.info.headImg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
                tvName.setText(userBean.info.nickName);
                // The phone number is shown through PhoneNumUtils.hideMiddle, not as received.
                tvPhone.setText(PhoneNumUtils.hideMiddle(userBean.info.phone));

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /*编辑个人信息*/
    private void editUserInfo() {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        // Only headImg is sent, so this request changes the avatar alone, and it depends on
        // uploadFile having set headImg first.
        stringObjectHashMap.put("headImg", headImg);
        mOkHttpHelper.post_json(getContext(), Url.editUserInfo, stringObjectHashMap, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, ResultBean userBean) {
                if (!isAlive()) {
                    return;//已离开页面
                }
                // riIcon changes only after the server accepts the edit; on error or failure the
                // old avatar stays.
                Glide.with(getActivity()).load(headImg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /*上传图片*/
    private void uploadFile(String path) {
        // Luban takes a list of paths, so the single path is wrapped in one, and the compressed
        // files come back in list.
        List<String> listPath = new ArrayList<>();
        List<File> list = new ArrayList<>();
        listPath.add(path);
        //压缩图片
        try {
            // Luban compresses the picture. If it throws, nothing is uploaded and the avatar stays.
            list.addAll(Luban.with(getContext())
                    .load(listPath)
                    .get());

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重新选择");
            return;
        }
        Map<String, List<File>> files = new HashMap<>();
        // If compression returns no files, the upload is still sent, but with no "file" entry.
        if (!ListUtil.isEmpty(list)) {
            files.put("file", list);
        }
        mOkHttpHelper.uploadFile(mContext, Url.uploadFile, files, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Example: a returned url of upload/a.jpg gives headImg = Url.WebIP +
                // "upload/a.jpg". When url is null, headImg keeps its previous value and
                // editUserInfo still sends it.
                if (resultBean.url != null) {
                    headImg = Url.WebIP + resultBean.url;
                }
                // The profile edit is chained after the upload, so it runs only when the upload
                // succeeds.
                editUserInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // CHOOSE_REQUEST is the code that pmsSuccess passes to forResult, so only picker
            // results are handled here, and other codes such as 111 fall to default.
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> listUrl = new ArrayList<>();
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mSelectList.size(); i++) {
                        // For each picked item, the first non-empty of real path, Android Q path
                        // and plain path is taken, and items with none are dropped.
                        if (StringUtil.isNoEmpty(mSelectList.get(i).getRealPath())) {
                            listUrl.add(mSelectList.get(i).getRealPath());
                        } else if (StringUtil.isNoEmpty(mSelectList.get(i).getAndroidQToPath())) {
                            listUrl.add(mSelectList.get(i).getAndroidQToPath());
                        } else if (StringUtil.isNoEmpty(mSelectList.get(i).getPath())) {
                            listUrl.add(mSelectList.get(i).getPath());
                        }
                    }
                    // Only the first path is used, in line with maxSelectNum(1), and nothing is
                    // uploaded if that file is not on disk.
                    if (!listUrl.isEmpty()) {
                        File file = new File(listUrl.get(0));
                        if (file.exists()) {
                            uploadFile(listUrl.get(0));
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * PermissionGen calls this when the request tagged PMS_IMAGE is granted.
     */
    @PermissionSuccess(requestCode = AppConsts.PMS_IMAGE)
    public void pmsSuccess() {
        // The picker allows exactly one image, offers a camera entry, does no cropping and returns
        // as soon as that image is chosen. It also compresses images above its minimum size of 100
        // before returning, and uploadFile compresses them again with Luban.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isSingleDirectReturn(true)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @PermissionFail(requestCode = AppConsts.PMS_IMAGE)
    public void pmsFail() {
        // Called when the PMS_IMAGE request is refused; the picker stays closed and only this
        // toast is shown.
        ToastUtil.show("请检查相机权限~");
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is handed to PermissionGen so that it can call the method tagged
        // for requestCode PMS_IMAGE.
        PermissionGen.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the nickname and phone screens opened
        // from this one.
        getUserInfo();
    }
}
