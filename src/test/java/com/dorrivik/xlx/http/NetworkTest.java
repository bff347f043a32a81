/*
 * Sends requests through the OkHttpHelper singleton from a bare Activity and records what reaches
 * a SpotsCallBack subclass. One test covers a server refusal and an unreachable host, one checks
 * that the saved token picks the user, and one checks that an uploaded file can be read back from
 * Url.WebIP.
 */
package com.dorrivik.xlx.http;

import android.app.Activity;
import android.app.Dialog;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestBackend.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records what the screen callback got. */
    private static class Probe extends SpotsCallBack<ResultBean> {
        /**
         * Set by onSuccess; stays null on either kind of failure.
         */
        ResultBean bean;
        /**
         * Set only by onError.
         */
        boolean error;

        Probe(Activity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response response, ResultBean resultBean) {
            bean = resultBean;
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            error = true;
        }
    }

    private Probe post(String url) {
        Probe probe = new Probe(activity);
        OkHttpHelper.getInstance().post_json(activity, url, new HashMap<>(), probe);
        return probe;
    }

    @Test
    public void refusedRequestShowsServerMessageAndUnreachableServerShowsFailure() {
        // The server does not know this token, so it refuses getUserInfo.
        SharePrefUtil.saveString(activity, AppConsts.TOKEN, "unknown-token");
        Probe refused = post(Url.getUserInfo);
        // Taken right after posting, as the progress dialog that must be closed once the refusal
        // arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> refused.error);
        assertNull(refused.bean);
        // The expected toast is the server's own resultNote for the same request, so no message is
        // hard-coded.
        assertEquals(TestBackend.call("getUserInfo", "unknown-token", new HashMap<>()).get("resultNote").getAsString(),
                ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());

        // Port 1 on the local host is expected to refuse the connection.
        Probe unreachable = post("http://127.0.0.1:1/prod-api/api/getUserInfo");
        TestBackend.idleUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(unreachable.bean);
        // A failed connection shows the failure toast without calling onError.
        assertFalse(unreachable.error);
    }

    @Test
    public void tokenHeaderIdentifiesTheUser() throws Exception {
        String first = TestBackend.newUser();
        String second = TestBackend.newUser();
        for (String phone : new String[]{first, second}) {
            TestBackend.loginAs(phone);
            Probe probe = post(Url.getUserInfo);
            TestBackend.idleUntil(() -> probe.bean != null);
            // Each login returns that user's own phone, and a new account holds "0.00".
            assertEquals(phone, probe.bean.info.phone);
            assertEquals("0.00", probe.bean.info.balance);
            // Writing the bean throws NotSerializableException unless the bean and the objects it
            // holds are serializable.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(probe.bean);
        }
    }

    @Test
    public void uploadStoresTheFileUnderWebIp() throws Exception {
        TestBackend.loginAs(TestBackend.newUser());
        File file = File.createTempFile("head", ".jpg");
        byte[] bytes = new byte[3000];
        // Each byte is i*7 wrapped to a byte, so i = 37 gives 259, stored as 3; bytes out of order
        // would fail the comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(file.toPath(), bytes);
        Map<String, List<File>> files = new HashMap<>();
        files.put("file", Collections.singletonList(file));

        Probe probe = new Probe(activity);
        OkHttpHelper.getInstance().uploadFile(activity, Url.uploadFile, files, probe);
        TestBackend.idleUntil(() -> probe.bean != null);
        // The reply's url is a path joined to WebIP, and the download must match byte for byte.
        try (InputStream in = new URL(Url.WebIP + probe.bean.url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
