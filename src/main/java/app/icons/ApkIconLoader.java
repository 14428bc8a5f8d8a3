/*
 * Shows Android package archives with their own launcher icon and an overlay marking how they
 * compare with an installed app, and opens them through the system package installer. loadImage
 * sets a placeholder at once, then reads the archive on a new thread, scans the installed packages
 * for the same package name and posts the result back to the view. loadView calls the static
 * openApk, which builds an ACTION_VIEW intent and starts it with a shared-element transition from
 * the tapped view.
 */
package app.icons;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.android.superli.file.R;

import java.io.File;
import java.util.List;

import imageloader.ImageLoader;

public class ApkIconLoader extends ImageLoader {

    /**
     * The cast to Activity means movedView must belong to an Activity context, or a
     * ClassCastException is thrown. filePath doubles as the transition name.
     */
    public static void openApk(Context context, String filePath, View movedView) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 on, handing a plain file Uri to another app throws
        // FileUriExposedException, so a content Uri from FileProvider is sent with a read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上通过FileProvider提供文件Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".FileProvider". It has to match the provider
            // declared in the manifest, or getUriForFile throws.
            Uri newUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
            intent.setDataAndType(newUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) movedView.getContext(),
                movedView, filePath).toBundle());
    }

    @Override
    public void loadImage(final String path, final ImageView imageView) {
        // The generic APK icon is set before any parsing, so the row shows something while the
        // worker thread runs.
        imageView.setImageResource(R.drawable.file_icon_apk);

        // Archive parsing and listing every installed package are slow, so they run on a fresh
        // thread per call. Only the posted Runnables touch the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = imageView.getContext().getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(path,
                        PackageManager.GET_ACTIVITIES);

                final Drawable appIcon;
                final String packageName;
                final int versionCode;
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Both source paths are pointed at the archive so that loadIcon can read the
                    // icon from the uninstalled file.
                    appInfo.publicSourceDir = path;
                    appInfo.sourceDir = path;
                    appIcon = appInfo.loadIcon(pm);
                    packageName = appInfo.packageName;

                    versionCode = info.versionCode;
                } else {
                    // An unparsable archive keeps the generic icon and no overlay. The reset is
                    // posted because views may only be changed on the main thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageResource(R.drawable.file_icon_apk);
                        }
                    });

                    return;
                }
                boolean exist = false;
                // 0:比版本旧了1：弄版本和当前版本一样2：高版本
                int state = 0;

                // Each installed package whose name matches is compared by versionCode. For
                // example, archive 5 against installed 7 gives state 0 and the "old" overlay, and
                // 5 against 5 gives state 1.
                List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
                for (PackageInfo packageInfo : packageInfos) {
                    if (packageInfo.packageName.equals(packageName)) {
                        int currentVersionCode = packageInfo.versionCode;

                        if (currentVersionCode > versionCode) {
                            exist = true;
                            state = 0;
                        } else if (currentVersionCode == versionCode) {
                            state = 1;
                            exist = true;
                        } else {
                            exist = true;
                            state = 2;
                        }
                    }
                }

                final boolean installed = exist;
                final int installState = state;

                // The app icon goes into the background and the state drawable into the
                // foreground, so the overlay sits on top of the real icon. With no match, the
                // "downloaded" overlay is shown.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setBackground(appIcon);

                        if (installed) {
                            if (installState == 0)
                                imageView.setImageResource(R.drawable.apk_state_old);
                            else if (installState == 1)
                                imageView.setImageResource(R.drawable.apk_state_installed);
                            else
                                imageView.setImageResource(R.drawable.apk_state_new);
                        } else {
                            imageView.setImageResource(R.drawable.apk_state_downloaded);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void loadView(String path, View rootView) {
        openApk(rootView.getContext(), path, rootView);
    }
}
