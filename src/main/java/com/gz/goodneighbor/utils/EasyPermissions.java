package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, request (with a rationale where Android asks for one), and turn the
 * result into PermissionCallbacks calls.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        /** Some of the requested permissions were granted (maybe not all). */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /** Every requested permission was granted. */
        void onPermissionsAllGranted(int requestCode);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests perms for object (an Activity, a support Fragment, or a context wrapping an
     * activity). If Android says a rationale should be shown for any of them, rationale is shown
     * first and the request follows its OK button.
     */
    public static void requestPermissions(final Object object, String rationale, final int requestCode, final String... perms) {
        final Activity activity = getActivity(object);
        if (activity == null) {
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> executeRequest(object, activity, requestCode, perms))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            executeRequest(object, activity, requestCode, perms);
        }
    }

    private static void executeRequest(Object object, Activity activity, int requestCode, String... perms) {
        if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * Splits the result into granted and denied permissions and tells every receiver that is a
     * PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            } else if (!granted.isEmpty()) {
                callbacks.onPermissionsAllGranted(requestCode);
            }
        }
    }

    /**
     * If any of deniedPerms was denied for good ("don't ask again"), offers to open the app's
     * settings page.
     *
     * @return whether the dialog was shown
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale, int positiveButton,
                                                              int negativeButton, DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        final Activity activity = getActivity(object);
        if (activity == null) {
            return false;
        }
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .show();
                return true;
            }
        }
        return false;
    }

    private static Activity getActivity(Object object) {
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        }
        Object o = object;
        while (o instanceof ContextWrapper) {
            if (o instanceof Activity) {
                return (Activity) o;
            }
            o = ((ContextWrapper) o).getBaseContext();
        }
        return null;
    }
}
