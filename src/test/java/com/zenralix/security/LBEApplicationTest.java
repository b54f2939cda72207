/*
 * Robolectric tests of the application class. One test boots the manifest's application and
 * launcher activity and checks the static fields the app exposes. The other shows that onCreate
 * leaves BUILD and CHANNEL as they were when getAssets throws. Those statics are shared by every
 * test in the run, so the second test sets them itself before checking them.
 */
package com.zenralix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import com.zenralix.security.ui.ActionBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LBEApplicationTest {

    /** Starts the app as Android would: the application from the manifest, then its launcher activity. */
    @Test
    public void startsFromManifest() throws Exception {
        LBEApplication app = (LBEApplication) RuntimeEnvironment.getApplication();
        // The launcher is looked up through the package manager rather than named in the test, so
        // the test follows whichever activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume. The cast fails unless the launcher extends
        // ActionBarActivity.
        ActionBarActivity activity = (ActionBarActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("Security", activity.getLBEActionBar().getTitle().toString());
        // The application is expected to register itself in a static during startup, so
        // getApplication returns the same instance the runtime created.
        assertSame(app, LBEApplication.getApplication());
        assertEquals("1.0", LBEApplication.VERSION_NAME);
        assertEquals("A1", LBEApplication.CHANNEL);
        assertEquals("RELEASE", LBEApplication.BUILD);
    }

    @Test
    public void unreadableChannelFileLeavesDefaults() {
        LBEApplication.BUILD = "BETA";
        LBEApplication.CHANNEL = "B2";
        // An anonymous subclass whose getAssets throws, so any asset read in onCreate fails.
        // onCreate is called directly, outside any Robolectric lifecycle, and must catch the
        // failure itself or the test errors out.
        new LBEApplication() {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        }.onCreate();
        assertEquals("BETA", LBEApplication.BUILD);
        assertEquals("B2", LBEApplication.CHANNEL);
    }
}
