/*
 * Resolves a string resource ID to its text through the context from Utils.getContext().
 */
package app.device;

import com.android.base.utils.Utils;

public class ResourceUtils {

    // 根据资源ID获取字符串
    public static String getString2(int resId) {
        return Utils.getContext().getString(resId);
    }

}
