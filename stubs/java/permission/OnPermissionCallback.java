// Stand-in for XXPermissions' result callback (served by no registry).
package permission;

import java.util.List;

/**
 * The answer to a PermissionHelper request: granted ones (all = every one asked for), then the
 * denied ones (never = the user chose not to be asked again).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
