/*
 * Robolectric tests of the editor, driven as a user would drive it. Before each test,
 * MainActivity.image is set to a flat grey 96 by 80 bitmap. Each test then builds the activity,
 * taps strip thumbnails, save or back, and checks what shows, what is written and what opens next.
 * Saved GIFs are read back with the JDK's ImageIO GIF reader to check frame count, size, delay,
 * and that the effect's thumbnail colour appears and moves between the first two frames. The tests
 * read the activity's urlForShareImage, dialog, b, loadBitmapFromView and HSVColors directly.
 */
package com.sysatia.animationeffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sysatia.animationeffect.R;
import com.sysatia.animationeffect.utils.Glob;
import com.sysatia.animationeffect.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageEditingActivityTest {
    /**
     * Flat mid-grey photo; saved frames and drawn bitmaps are checked against it at points
     * expected to still show the photo.
     */
    private static final int PHOTO = Color.rgb(128, 128, 128);
    /**
     * Preview view ids in effect order; after effect i is chosen, index i must be the only visible
     * one.
     */
    private static final int[] GIF_IDS = {R.id.gif1, R.id.gif2, R.id.gif3, R.id.gif4, R.id.gif5,
            R.id.gif6, R.id.gif7, R.id.gif8, R.id.gif9, R.id.gif10};
    /**
     * Expected frame count of the saved GIF for each effect, indexed like GIF_IDS.
     */
    private static final int[] FRAME_COUNTS = {22, 22, 20, 22, 20, 20, 21, 21, 3, 16};

    @Before
    public void pickPhoto() {
        // Reset before each test because the editor shows this static bitmap when it is created;
        // 96 by 80 is also the size every saved frame must have.
        MainActivity.image = Bitmap.createBitmap(96, 80, Bitmap.Config.ARGB_8888);
        MainActivity.image.eraseColor(PHOTO);
    }

    private ImageEditingActivity open() {
        // setup() runs the lifecycle through resume and visible, so the layout is inflated and the
        // strip is laid out before a test touches it.
        return Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
    }

    private void assertOnlyPreviewShown(ImageEditingActivity activity, int effect) {
        for (int i = 0; i < GIF_IDS.length; i++) {
            assertEquals("preview " + (i + 1) + " with effect " + effect,
                    i == effect ? View.VISIBLE : View.GONE, activity.findViewById(GIF_IDS[i]).getVisibility());
        }
    }

    /** Taps the strip's selected thumbnail, as a finger would. */
    private void tapEffect(HorizontalListView strip, int effect) {
        // Selecting first makes the target the selected child, and idling the main looper lets the
        // strip lay it out so its bounds are real.
        strip.setSelection(effect);
        shadowOf(Looper.getMainLooper()).idle();
        View thumb = strip.getSelectedView();
        // Child bounds are relative to the strip, so this is the thumbnail's centre in the
        // coordinates the strip's touch events use.
        float x = (thumb.getLeft() + thumb.getRight()) / 2f;
        float y = (thumb.getTop() + thumb.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 10 ms apart at one spot form a tap; idling afterwards runs any click
        // the strip posted for that position.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps save and runs the main looper until the save task has closed its dialog. */
    private void save(ImageEditingActivity activity) throws InterruptedException {
        activity.findViewById(R.id.save).performClick();
        // Each pass idles the main looper and then sleeps, so work finishing elsewhere can post
        // back and close the dialog; if 60 s pass first, the assert below fails the test.
        for (long end = System.currentTimeMillis() + 60000; activity.dialog.isShowing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(activity.dialog.isShowing());
    }

    private static boolean near(int a, int b) {
        // Channels count as equal when they differ by less than 16, which allows for GIF palette
        // rounding; alpha is ignored. Example: rgb(128,128,128) is near rgb(140,120,128) but not
        // rgb(144,128,128).
        return Math.abs(Color.red(a) - Color.red(b)) < 16 && Math.abs(Color.green(a) - Color.green(b)) < 16
                && Math.abs(Color.blue(a) - Color.blue(b)) < 16;
    }

    @Test
    public void opensWithThePhotoTheTenEffectsAndTheFirstPreview() {
        ImageEditingActivity activity = open();
        ImageView photo = activity.findViewById(R.id.org_Img);
        assertEquals(MainActivity.image, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        HorizontalListView strip = activity.findViewById(R.id.hl_Frm);
        // Ten effects, matching the ten preview views; children exist only once the strip has been
        // laid out.
        assertEquals(10, strip.getAdapter().getCount());
        assertTrue(strip.getChildCount() > 0);
        // With nothing tapped, effect 0's preview is the one shown.
        assertOnlyPreviewShown(activity, 0);
    }

    @Test
    public void tappingAnEffectShowsOnlyItsPreview() {
        ImageEditingActivity activity = open();
        HorizontalListView strip = activity.findViewById(R.id.hl_Frm);
        // Out of order and back to 0, so each tap must also hide whatever preview was showing
        // before.
        for (int effect : new int[]{3, 9, 1, 0}) {
            tapEffect(strip, effect);
            assertOnlyPreviewShown(activity, effect);
        }
    }

    @Test
    public void saveWritesTheEffectGifAndOpensTheShareScreen() throws Exception {
        // A fresh activity per effect starts on effect 0, so only the later effects need a tap.
        for (int effect = 0; effect < 10; effect++) {
            ImageEditingActivity activity = open();
            HorizontalListView strip = activity.findViewById(R.id.hl_Frm);
            // The thumbnail's pixel at (32, 32) is taken as the effect colour, and each frame is
            // scanned along row 32 for it.
            int colour = BitmapFactory.decodeResource(activity.getResources(), (Integer) strip.getAdapter().getItem(effect)).getPixel(32, 32);
            if (effect > 0) {
                tapEffect(strip, effect);
            }
            save(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull("effect " + effect + " never opened the share screen", next);
            assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
            // A successful save both opens the share screen and closes the editor.
            assertTrue(activity.isFinishing());

            File gif = new File(ImageEditingActivity.urlForShareImage);
            assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), gif.getParentFile());
            assertTrue(gif.getName(), gif.getName().matches("\\d{8}_\\d{6}\\.gif"));
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
                reader.setInput(in);
                // getNumImages(true) scans the whole file, so it counts every frame actually
                // written.
                assertEquals("frames of effect " + effect, FRAME_COUNTS[effect], reader.getNumImages(true));
                int firstShapeX = -1;
                for (int f = 0; f < FRAME_COUNTS[effect]; f++) {
                    BufferedImage frame = reader.read(f);
                    assertEquals(96, frame.getWidth());
                    assertEquals(80, frame.getHeight());
                    IIOMetadataNode control = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(f)
                            .getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("GraphicControlExtension").item(0);
                    assertEquals("delay of effect " + effect + " frame " + f, "10", control.getAttribute("delayTime"));
                    // The far corner must still show the grey photo, so the effect covers only
                    // part of the frame.
                    assertTrue(near(PHOTO, frame.getRGB(95, 79)));
                    int shapeX = -1;
                    // Finds the first x in 0 to 63 on row 32 whose pixel is near the effect
                    // colour; shapeX stays -1 if none matches.
                    for (int x = 0; x < 64 && shapeX < 0; x++) {
                        if (near(colour, frame.getRGB(x, 32))) {
                            shapeX = x;
                        }
                    }
                    assertTrue("effect " + effect + " frame " + f + " lacks its placeholder", shapeX >= 0);
                    if (f == 0) {
                        firstShapeX = shapeX;
                    } else if (f == 1) {
                        // Only frames 0 and 1 are compared: a different first match position shows
                        // the shape moved.
                        assertNotEquals("effect " + effect + " does not animate", firstShapeX, shapeX);
                    }
                }
            }
        }
    }

    @Test
    public void aSaveThatCannotWriteStaysInTheEditor() throws Exception {
        ImageEditingActivity activity = open();
        // A file where the folder should be, so the GIF cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).createNewFile());
        save(activity);
        // A failed save starts nothing, keeps the editor open and toasts the same no_gif text the
        // share screen uses.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_gif), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheEditor() {
        ImageEditingActivity activity = open();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadBitmapFromViewDrawsTheView() {
        ImageEditingActivity activity = open();
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Never attached or measured, yet the result must take the image's 20 by 10 size, so
        // loadBitmapFromView has to measure and lay out such a view itself.
        ImageView unmeasured = new ImageView(activity);
        unmeasured.setImageBitmap(red);
        Bitmap drawn = ImageEditingActivity.loadBitmapFromView(unmeasured);
        assertEquals(20, drawn.getWidth());
        assertEquals(10, drawn.getHeight());
        assertEquals(Color.RED, drawn.getPixel(10, 5));

        View frame = activity.findViewById(R.id.frm_Main);
        drawn = ImageEditingActivity.loadBitmapFromView(frame);
        assertEquals(frame.getWidth(), drawn.getWidth());
        assertEquals(frame.getHeight(), drawn.getHeight());
        // A point two pixels in from the left at half height is expected to show the grey photo.
        assertTrue(near(PHOTO, drawn.getPixel(2, frame.getHeight() / 2)));
        // The drawn bitmap is also expected in the static field b.
        assertEquals(drawn, ImageEditingActivity.b);
    }

    @Test
    public void hsvColorsAreOpaqueBlocksInOrder() {
        // Spot checks fix the order: red first, hue 20 next, and later entries at lower
        // saturation, lower value, then black at index 114.
        ArrayList<Integer> colors = ImageEditingActivity.HSVColors();
        assertEquals(Color.RED, (int) colors.get(0));
        assertEquals(Color.HSVToColor(new float[]{20, 1, 1}), (int) colors.get(1));
        assertEquals(Color.HSVToColor(new float[]{0, 0.25f, 1}), (int) colors.get(19));
        assertEquals(Color.HSVToColor(new float[]{0, 1, 0.5f}), (int) colors.get(76));
        assertEquals(Color.BLACK, (int) colors.get(114));
        // From index 115 to the end, each entry must be a grey (all channels equal) that differs
        // from the one before.
        for (int i = 115; i < colors.size(); i++) {
            int c = colors.get(i);
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c) && c != colors.get(i - 1));
        }
        // Every entry must be fully opaque.
        for (int c : colors) {
            assertEquals(255, Color.alpha(c));
        }
    }
}
