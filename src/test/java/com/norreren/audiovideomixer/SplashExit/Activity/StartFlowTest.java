/*
 * Robolectric tests of the entry path. Starting from the launcher intent, MainsplshActivity must
 * seed three promoted apps, open StartActivity and finish. StartActivity must turn a picked
 * video's content URI into a file path through a fake media store, and must ignore a cancelled
 * pick.
 */
package com.norreren.audiovideomixer.SplashExit.Activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.TestMedia;
import com.norreren.audiovideomixer.tovideo.AddAudioInVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /** Starts the app from its launcher intent, as Android does, and shows where it lands. */
    @Test
    public void launcherFillsPromotedAppsAndOpensStartScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager. Its component is only printed; the
        // assertions check where MainsplshActivity leads.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(MainsplshActivity.class, launch).setup().get();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Started " + launch.getComponent().getShortClassName() + ", landed on "
                + next.getComponent().getShortClassName() + " with " + StartActivity.apps.size() + " promoted apps");
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // Expects the resource arrays to hold three entries, the first named Promo App One.
        assertEquals(3, StartActivity.apps.size());
        assertEquals("Promo App One", StartActivity.apps.get(0).appName);
        // True because MainsplshActivity calls finish() right after starting the next screen.
        assertEquals(true, launcher.isFinishing());
    }

    @Test
    public void pickedVideoOpensAddAudioWithItsPath() {
        // The fake store returns this one row for any query, so whatever id the picked URI
        // carries, the DATA column yields this path.
        TestMedia.mediaStore(new String[]{MediaStore.Video.Media.DATA}, new Object[]{"/sdcard/DCIM/clip.mp4"});
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);

        start.findViewById(R.id.btn_pick_video).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A cancelled result with null data must start nothing, so the next started activity stays
        // null.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // Id 7 ends up as the _ID selection argument, but the fake provider ignores selections and
        // still returns its single row.
        Intent picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7));
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(AddAudioInVideo.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/clip.mp4", next.getStringExtra("videopath"));
    }
}
