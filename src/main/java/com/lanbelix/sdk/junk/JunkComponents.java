package com.lanbelix.sdk.junk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanbelix.sdk.apps.AppInfoManager;

public class JunkComponents {

    private final Context context;

    private JunkManager junkManager;

    private JunkScanner scanner;

    private final AppScanTask appScanTask;

    private JunkCleaner cleaner;

    public JunkComponents(@NonNull Context context, @NonNull AppInfoManager manager) {
        this.context = context;
        this.appScanTask = new AppScanTask(context, manager);
    }

    public JunkScanner getJunkScanner() {
        if (scanner == null) {
            scanner = new JunkScanner(context);
        }
        return scanner;
    }

    public JunkManager getJunkManager() {
        if (junkManager == null) {
            junkManager = new JunkManager(context);
        }
        return junkManager;
    }

    public AppScanTask getAppScanTask() {
        return appScanTask;
    }

    public JunkCleaner getJunkCleaner() {
        if (cleaner == null) {
            cleaner = new JunkCleaner(context);
        }
        return cleaner;
    }

    public JunkCleaner createJunkCleaner() {
        return getJunkCleaner();
    }

    public JunkCleaner getMemoryStatus() {
        return getJunkCleaner();
    }

    public JunkManager getStorageStatus() {
        return getJunkManager();
    }
}
