/*
 * Keeps a static handle to the running application and, at startup, fills static fields with the
 * installed version name and with channel and build labels read from a bundled asset. onCreate
 * stores the instance before loading metadata, so getApplication works even if loading fails; each
 * source is read in its own try block, and any failure silently keeps the defaults.
 */
package com.zenralix.security;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class LBEApplication extends Application {
    private static LBEApplication _instance;

    public static String BUILD = "BETA"; //$NON-NLS-1$
    public static String CHANNEL = "A1"; //$NON-NLS-1$

    //Meta Data
    public static String VERSION_NAME = "UNKNOWN"; //$NON-NLS-1$
    public static boolean FIRST_RUN = false;
    public static boolean AFTER_UPDATE = false;
    public static boolean LAUNCHER_BOOTED = false;
    public static String PACKAGE_NAME = "com.zenralix.security"; //$NON-NLS-1$

    private void getMetaData() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (pi != null) {
                if (pi.versionName != null) {
                    VERSION_NAME = pi.versionName;
                }
            }
        } catch (Exception e) {
        }
        try {
            // Only the first line of channel.ini is read and parsed as a JSON object; if the asset
            // is empty, the line is null, parsing fails and both defaults stay.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("channel.ini"), "UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$
            String line = reader.readLine();
            reader.close();
            JSONObject obj = new JSONObject(line);
            // CHANNEL is assigned before BUILD is read, so an object holding only CHANNEL updates
            // CHANNEL and leaves BUILD at its default.
            CHANNEL = obj.getString("CHANNEL"); //$NON-NLS-1$
            BUILD = obj.getString("BUILD"); //$NON-NLS-1$
        } catch (Exception e) {
        }
    }

    private void initApplication() {
        _instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
        getMetaData();
    }


    public static LBEApplication getApplication() {
        return _instance;
    }
}
