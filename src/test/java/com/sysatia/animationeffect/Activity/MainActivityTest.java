/*
 * Robolectric tests of the start screen. Each test launches the screen through the package's
 * launcher intent, checks that storage write access was requested, taps pick and checks the
 * content picker intent, then feeds a picker result back. A real PNG in the cache directory serves
 * as the picked photo, so the path through opening the Uri, decoding into MainActivity.image and
 * starting the editor is covered. A cancelled result must start nothing.
 */
package com.sysatia.animationeffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.sysatia.animationeffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the app the way the launcher does, from the manifest's MAIN / LAUNCHER entry; the
     * start screen asks for the storage permission that the save needs.
     */
    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent from the package manager checks that MainActivity is the
        // launcher entry, not only that it can be built.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The first permission asked for during setup must be storage write access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so that the next getNextStartedActivity returns the picker, not anything started
        // during launch.
        shadow.clearNextStartedActivities();
        return activity;
    }

    private Intent pick(MainActivity activity) {
        activity.findViewById(R.id.pick).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        return picker;
    }

    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        MainActivity activity = launch();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the decoded pixel can be compared exactly with
            // BLUE.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // receiveResult sends the result to onActivityResult under the request code the picker
        // intent was started with.
        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(ImageEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, MainActivity.image.getWidth());
        assertEquals(30, MainActivity.image.getHeight());
        // The centre pixel of the 40 by 30 photo must keep its colour.
        assertEquals(Color.BLUE, MainActivity.image.getPixel(20, 15));
    }

    @Test
    public void cancelledPickStaysOnTheStartScreen() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // A RESULT_CANCELED result with null data must be ignored.
        shadow.receiveResult(pick(activity), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
