/* Stand-in for the ad SDK core's list of ad apps found installed; it asks the real PackageManager. */
package com.syrozo.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syrozo.core.internal.model.InstalledAppRecord;

import java.util.ArrayList;
import java.util.List;

public final class InstalledApps {
    private static InstalledApps instance;
    private Context context;
    public List<InstalledAppRecord> installedRecords = new ArrayList<>();

    public static synchronized InstalledApps getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledApps();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean isInstalled(String packageName) {
        try {
            this.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized void add(InstalledAppRecord record) {
        this.installedRecords.add(record);
    }

    /**
     * The records are kept in memory here, so there is nothing more to write.
     */
    public void save() {
    }
}
