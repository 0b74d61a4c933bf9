/*
 * Robolectric tests of the share screen, which takes its GIF path from
 * ImageEditingActivity.urlForShareImage, so each test sets that static before building the
 * activity. One test writes a real one-frame 30 by 20 GIF with Glide's AnimatedGifEncoder and
 * checks the shown image and the chooser-wrapped ACTION_SEND intent. The other points at an empty
 * file and expects the no_gif text and no share.
 */
package com.sysatia.animationeffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.sysatia.animationeffect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsAndSharesTheSavedGif() throws Exception {
        File gif = folder.newFile("saved.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            encoder.addFrame(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
            // finish completes the GIF before the stream is closed.
            encoder.finish();
        }
        ImageEditingActivity.urlForShareImage = gif.getAbsolutePath();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // An intrinsic width of 30 shows the file was decoded as an image, not just that a path
        // was set.
        assertEquals(30, ((ImageView) activity.findViewById(R.id.gif)).getDrawable().getIntrinsicWidth());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the real intent in EXTRA_INTENT, so the send intent is read from
        // there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertEquals(Uri.fromFile(gif), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutAGifSaysSoAndSendsNothing() throws Exception {
        // A failed save leaves an empty file behind.
        ImageEditingActivity.urlForShareImage = folder.newFile("failed.gif").getAbsolutePath();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // An empty file counts as no GIF, so the status shows no_gif and tapping share sends
        // nothing.
        assertEquals(activity.getString(R.string.no_gif), ((TextView) activity.findViewById(R.id.status)).getText().toString());
        activity.findViewById(R.id.share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
