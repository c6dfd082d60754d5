/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.utilities.PermissionCheckUtil), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.utilities;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {

    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * True when every permission is already granted. Otherwise asks for the missing ones through
     * the fragment and answers false; the user taps again once they are granted.
     */
    public static boolean requestPermissions(Fragment fragment, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        return false;
    }
}
