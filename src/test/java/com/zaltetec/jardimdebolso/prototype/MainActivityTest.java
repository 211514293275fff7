/*
 * Launches MainActivity through the package's launcher intent under Robolectric and checks its
 * WebView through a shadow. start() confirms the launcher resolves to MainActivity, builds and
 * sets it up, and returns the shadow of the bridge's WebView, replacing the shared activity field
 * on each call.
 */
package com.zaltetec.jardimdebolso.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    private ShadowWebView start() {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so the WebView has already
        // loaded its page when the shadow is read.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        return shadowOf(activity.getBridge().getWebView());
    }

    @Test
    public void launcherStartsTheAppPageAgainAfterAFirstStart() {
        assertEquals("http://localhost", start().getLastLoadedUrl());
        // A second start() builds a fresh activity, and the same URL must load again.
        assertEquals("http://localhost", start().getLastLoadedUrl());
        assertEquals(R.string.app_name, activity.getApplicationInfo().labelRes);
        assertEquals(R.mipmap.ic_launcher, activity.getApplicationInfo().icon);
    }

    @Test
    public void backAsksThePageAndLeavesOnlyFromHome() {
        ShadowWebView web = start();
        activity.onBackPressed();
        assertTrue(web.getLastEvaluatedJavascript().contains("jardim-back"));
        // The callback gets a JSON-encoded string, hence the inner quotes; only "home" lets the
        // activity finish.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"handled\"");
        assertFalse(activity.isFinishing());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"home\"");
        assertTrue(activity.isFinishing());
    }
}
