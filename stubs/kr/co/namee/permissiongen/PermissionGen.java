// Stand-in for the PermissionGen library (kr.co.namee.permissiongen): asks the fragment for the permissions not yet
// granted and calls its @PermissionSuccess / @PermissionFail method of the same request code by reflection.
package kr.co.namee.permissiongen;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            invoke(fragment, requestCode, true);
        } else {
            fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object obj, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as refused in this stub, unlike PermissionGen, which calls
        // the success method when no result is denied.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        invoke(obj, requestCode, granted);
    }

    private static void invoke(Object obj, int requestCode, boolean success) {
        for (Method m : obj.getClass().getDeclaredMethods()) {
            PermissionSuccess s = m.getAnnotation(PermissionSuccess.class);
            PermissionFail f = m.getAnnotation(PermissionFail.class);
            if (success ? s != null && s.requestCode() == requestCode : f != null && f.requestCode() == requestCode) {
                try {
                    m.setAccessible(true);
                    m.invoke(obj);
                } catch (Exception e) {
                    // Failures are rethrown here, while PermissionGen only prints the stack trace.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
