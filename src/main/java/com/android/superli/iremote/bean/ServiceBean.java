/*
 * Serializable holder of a name, type name, int icon, tool name and tool URL.
 */
package com.android.superli.iremote.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {

    public String name;
    public String typeName;
    public int icon;
    public String toolName;
    public String toolUrl;

}
