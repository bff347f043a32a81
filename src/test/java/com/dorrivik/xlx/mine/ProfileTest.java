/*
 * Tests the edit-profile screen reached from the 我的 tab, for a user who is registered and logged
 * in before each test. setUp opens MainActivity, taps the tab and then the user row, builds the
 * started NaviActivity through a controller and waits for the masked phone. The controller is kept
 * so that tests can pause, resume or destroy the screen. info logs in afresh and reads the
 * server's profile, which lets each test check what reached the server.
 */
package com.dorrivik.xlx.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.utils.PhoneNumUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 编辑资料 (UserFra) opened from the 我的 tab, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Changed when the phone test moves the account, so info logs in with the new number.
     */
    private String phone;
    private ActivityController<NaviActivity> user;

    @Before
    public void setUp() {
        phone = TestBackend.newUser();
        TestBackend.loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvTabMine).performClick();
        // One idle round lets the tab build before its user row is tapped.
        TestBackend.idleUntil(() -> true);
        main.findViewById(R.id.llUser).performClick();
        user = Robolectric.buildActivity(NaviActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestBackend.idleUntil(() -> text(user.get(), R.id.tvPhone).equals(PhoneNumUtils.hideMiddle(phone)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject info() {
        // Logs in with 123456 on every call, so each polling round sends two requests.
        return TestBackend.call("getUserInfo", TestBackend.token(phone), new HashMap<>()).getAsJsonObject("info");
    }

    private ShadowActivity.PermissionsRequest askAvatar() {
        user.get().findViewById(R.id.llIcon).performClick();
        TestBackend.idleUntil(() -> true);
        // Tapping the avatar row is expected to ask for permissions first.
        return shadowOf(user.get()).getLastRequestedPermission();
    }

    @Test
    public void avatarFromGrantedPermissionAndPickedImageReachesServer() throws Exception {
        ShadowActivity.PermissionsRequest request = askAvatar();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // granted.
        int[] granted = new int[request.requestedPermissions.length];
        user.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        TestBackend.idleUntil(() -> true);

        Intent gallery = shadowOf(user.get()).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // The picked image is a real file in the cache, set as the media's real path.
        File picked = new File(app.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), "jpeg bytes".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setRealPath(picked.getPath());
        media.setMimeType("image/jpeg");
        // Delivers the picker's result as if the gallery had returned one image.
        shadowOf(user.get()).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // Done once the server's headImg is a URL under WebIP's /files/.
        TestBackend.idleUntil(() -> info().get("headImg").getAsString().startsWith(Url.WebIP + "/files/"));
    }

    @Test
    public void refusedPermissionShowsMessage() {
        ShadowActivity.PermissionsRequest request = askAvatar();
        int[] denied = new int[request.requestedPermissions.length];
        // Each entry becomes PERMISSION_DENIED, which is -1.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        user.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        TestBackend.idleUntil(() -> true);
        assertEquals("请检查相机权限~", ShadowToast.getTextOfLatestToast());
        // The server's headImg stays empty.
        assertEquals("", info().get("headImg").getAsString());
    }

    @Test
    public void nicknameAndPhoneChangesReachServerAndShowOnReturn() {
        user.get().findViewById(R.id.llNickName).performClick();
        NaviActivity nick = Robolectric.buildActivity(NaviActivity.class, shadowOf(user.get()).getNextStartedActivityForResult().intent).setup().get();
        // The nickname editor opens for a result, filled with the current name.
        assertEquals(text(user.get(), R.id.tvName), ((EditText) nick.findViewById(R.id.etName)).getText().toString());
        ((EditText) nick.findViewById(R.id.etName)).setText("小明");
        nick.findViewById(R.id.btSave).performClick();
        TestBackend.idleUntil(nick::isFinishing);

        user.get().findViewById(R.id.llPhone).performClick();
        NaviActivity edit = Robolectric.buildActivity(NaviActivity.class, shadowOf(user.get()).getNextStartedActivity()).setup().get();
        // Keeps the tail and changes the prefix, so 13812345678 becomes 15812345678.
        String newPhone = "15" + phone.substring(2);
        ((EditText) edit.findViewById(R.id.etPhone)).setText(newPhone);
        edit.findViewById(R.id.tvGetCode).performClick();
        // Polls until the backend holds a code for the new number.
        TestBackend.idleUntil(() -> TestBackend.code(newPhone) != null);
        ((EditText) edit.findViewById(R.id.etCode)).setText(TestBackend.code(newPhone));
        edit.findViewById(R.id.btSave).performClick();
        TestBackend.idleUntil(edit::isFinishing);

        // Pausing and resuming makes the profile screen show the server's new data.
        user.pause().resume();
        TestBackend.idleUntil(() -> text(user.get(), R.id.tvPhone).equals(PhoneNumUtils.hideMiddle(newPhone)));
        assertEquals("小明", text(user.get(), R.id.tvName));
        // From here info must log in as the new number; the password is unchanged.
        phone = newPhone;
        assertEquals("小明", info().get("nickName").getAsString());
    }

    @Test
    public void leavingWhileTheProfileReloads() {
        // Resuming starts a profile reload. replied waits for its answer without running the
        // looper, so the callbacks are still queued when the screen is destroyed, and settle then
        // runs them.
        user.pause().resume();
        TestBackend.replied();
        user.pause().stop().destroy();
        // The test passes if those late callbacks run without throwing.
        TestBackend.settle();
    }
}
