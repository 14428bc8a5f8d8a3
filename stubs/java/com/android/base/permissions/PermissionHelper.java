// Stand-in for XXPermissions (served by no registry): checks and requests runtime permissions
// through androidx activity results.
package com.android.base.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.OnPermissionCallback;

/**
 * Checks and requests runtime permissions. MANAGE_EXTERNAL_STORAGE is granted on its own settings
 * page from Android 11; before that it stands for the storage permissions.
 */
public class PermissionHelper {

    /**
     * When MANAGE_EXTERNAL_STORAGE is asked for on Android 11 or later, only the all-files
     * settings page opens and the other permissions in the same call are never requested, though
     * answer still reports them; XXPermissions goes on to request them after the special one.
     */
    private final FragmentActivity activity;
    private String[] permissions;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            boolean granted = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT >= 30
                    ? Environment.isExternalStorageManager()
                    : ContextCompat.checkSelfPermission(context, storage(p)) == PackageManager.PERMISSION_GRANTED;
            if (!granted) return false;
        }
        return true;
    }

    private static String storage(String p) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : p;
    }

    public void request(OnPermissionCallback callback) {
        List<String> asked = Arrays.asList(permissions);
        if (isGranted(activity, permissions)) {
            callback.onGranted(asked, true);
            return;
        }
        String key = "permissions" + System.nanoTime();
        if (asked.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 30) {
            ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register(key, new ActivityResultContracts.StartActivityForResult(), r -> {
                launcher[0].unregister();
                answer(asked, callback);
            });
            launcher[0].launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        String[] runtime = new String[permissions.length];
        for (int i = 0; i < runtime.length; i++) runtime[i] = storage(permissions[i]);
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key, new ActivityResultContracts.RequestMultiplePermissions(), r -> {
            launcher[0].unregister();
            answer(asked, callback);
        });
        launcher[0].launch(runtime);
    }

    private void answer(List<String> asked, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        boolean never = false;
        for (String p : asked) {
            if (isGranted(activity, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, storage(p));
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) callback.onGranted(granted, false);
        callback.onDenied(denied, never);
    }
}
