// Stand-in for XXPermissions' permission groups (served by no registry).
package permission;

import android.Manifest;
import android.os.Build;

/**
 * Permission groups asked for together.
 */
public class Permission {
    public static class Group {
        /**
         * What finding and connecting Bluetooth devices needs: location, and from Android 12 the
         * nearby-devices permissions.
         */
        public static final String[] LOCATION = Build.VERSION.SDK_INT >= 31
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
