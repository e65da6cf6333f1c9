package com.lanbelix.sdk.apps;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private final static long serialVersionUID = 5357647717811259377L;
    public final String label;
    public final Drawable icon;
    public final long size;

    public AppInfo(String label, Drawable icon, long size) {
        this.label = label;
        this.icon = icon;
        this.size = size;
    }
}
