package com.utils;

/**
 * One promoted app: its name, icon address and store package.
 */
public class AppInstance {
    public final String name;
    public final String iconUrl;
    public final String packageName;

    public AppInstance(String name, String iconUrl, String packageName) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }
}
