package com.lanbelix.sdk.apps;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.Initializable;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfoManager implements Initializable {

    private Disposable subscription;

    private final Context context;

    private final HashMap<String, AppInfo> apps;

    public AppInfoManager(Context context) {
        this.context = context;
        this.apps = new HashMap<>();
    }

    @Override
    public void init() {
        loadApps();
    }

    private HashMap<String, AppInfo> loadInstalledApps() {
        String ownPackageName = context.getApplicationContext().getPackageName();

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        HashMap<String, AppInfo> map = new HashMap<>();
        if(list != null) {
            for(ApplicationInfo info : list) {
                String packageName = info.packageName;
                if(packageName.equals(ownPackageName)) {
                    continue;
                }
                if((info.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    continue;
                }
                String label = info.loadLabel(pm).toString();
                Drawable icon = info.loadIcon(pm);
                long size = new File(info.publicSourceDir).length();
                map.put(packageName, new AppInfo(label, icon, size));
            }
        }
        return map;
    }

    private void reportError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("updateAppInfoList: " + e, e));
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    private void updateApps(Map<String, AppInfo> map) {
        apps.clear();
        apps.putAll(map);
    }

    public void loadApps() {
        unsubscribe();
        subscription = Single.fromCallable(this::loadInstalledApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                            updateApps(map);
                        },
                        error -> this.reportError(error));
    }

    public Map<String, AppInfo> getApps() {
        return Collections.unmodifiableMap(apps);
    }

    public AppInfo getApp(String packageName) {
        return apps.get(packageName);
    }
}
