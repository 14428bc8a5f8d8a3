/*
 * Keeps the user profile fields as strings in SpUtils, one fixed key per field, with a static
 * setter for each and a getter for most. Getters return an empty string for a field that was never
 * saved, except the icon, which has its own default.
 */
package app.settings;

import com.android.base.utils.SpUtils;

public class UserProfile {

    public static String getUserInformationId() {
        // An empty string comes back both when the id was never stored and when an empty id was
        // saved, so callers cannot tell these apart.
        return (String) SpUtils.get("userinformation_id", "");
    }

    public static void setUserInformationId(String d) {
        SpUtils.put("userinformation_id", d);
    }

    public static String getName() {
        return (String) SpUtils.get("name", "");
    }

    public static void setName(String d) {
        SpUtils.put("name", d);
    }

    public static String getGrade() {
        return (String) SpUtils.get("grade", "");
    }

    public static void setGrade(String d) {
        SpUtils.put("grade", d);
    }

    public static String getAccount() {
        return (String) SpUtils.get("account", "");
    }

    public static void setAccount(String d) {
        SpUtils.put("account", d);
    }

    public static String getEmail() {
        return (String) SpUtils.get("email", "");
    }

    public static void setEmail(String d) {
        SpUtils.put("email", d);
    }

    public static String getPhone() {
        return (String) SpUtils.get("phone", "");
    }

    public static void setPhone(String d) {
        SpUtils.put("phone", d);
    }

    public static String getIcon() {
        // Unlike the other fields the icon falls back to "40" rather than empty, so an unset icon
        // still yields a value.
        return (String) SpUtils.get("icon", "40");
    }

    public static void setIcon(String d) {
        SpUtils.put("icon", d);
    }

    /**
     * Content, add time and remarks get setters only; no getter in this class reads these three
     * keys back.
     */
    public static void setContent(String d) {
        SpUtils.put("content", d);
    }

    public static void setAddTime(String d) {
        SpUtils.put("add_time", d);
    }

    public static void setRemarks(String d) {
        SpUtils.put("remarks", d);
    }
}
