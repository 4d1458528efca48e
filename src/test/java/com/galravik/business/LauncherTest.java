/*
 * Resolves the app's launcher intent through the package manager and checks that it names the
 * sign-in activity, then starts that activity with the same intent and finds its email and
 * password fields.
 */
package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start (README: mvn -q test -Dtest=LauncherTest): the launcher brings up sign-in. */
public class LauncherTest extends AppTestBase {

    @Test
    public void launcherIntentStartsSignInScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(launcher, 0);
        // Resolution goes through the manifest, so the launcher must map to LoginActivity and
        // nothing else.
        assertEquals(LoginActivity.class.getName(), resolved.activityInfo.name);

        Activity activity = Robolectric.buildActivity(LoginActivity.class,
                launcher.setClassName(app, resolved.activityInfo.name)).setup().get();
        assertNotNull(activity.findViewById(R.id.etEmail));
        assertNotNull(activity.findViewById(R.id.etPassword));
    }
}
