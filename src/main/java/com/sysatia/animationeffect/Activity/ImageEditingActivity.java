/*
 * Lets the user choose one of ten animated overlays over MainActivity.image and export the result
 * as an animated GIF. A tap in hl_Frm stores the position in id and shows only the matching
 * GifImageView. A tap on save starts the AsyncTask picked by id, which shows a progress dialog,
 * runs the matching saveImage method off the UI thread, then opens ShareActivity or shows a toast.
 * Each saveImage method writes its processing method's bytes (a fixed drawable sequence drawn over
 * MainActivity.image) to a timestamped file and publishes the path through static fields. An
 * interstitial ad loads on each resume and shows after a save starts if ready.
 */
package com.sysatia.animationeffect.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sysatia.animationeffect.Adapter.FrameAdapter;
import com.sysatia.animationeffect.Adapter.StickerAdapter;
import com.sysatia.animationeffect.R;
import com.sysatia.animationeffect.utils.Glob;
import com.sysatia.animationeffect.view.CustomTextView;
import com.sysatia.animationeffect.view.HorizontalListView;
import com.sysatia.animationeffect.view.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

/**
 * The static fields here (b, c, bitmap, gifPath, urlForShareImage, stickerviewId) outlive any one
 * instance, so a later instance sees the last values written. urlForShareImage is the one value
 * every save task reads to choose between opening the share screen and showing a toast.
 */
public class ImageEditingActivity extends Activity implements View.OnClickListener {
    /**
     * Written by loadBitmapFromView on every call; each call replaces this bitmap and the canvas c
     * that draws into it.
     */
    public static Bitmap b;
    public static Bitmap textBitmap;
    LinearLayout sticker, text, background, img_effect, brightness, linearLay;
    private LinearLayout galary;
    private StickerImageView tt;
    private ArrayList<View> mViews;
    private ArrayList<View> mStickers;
    /**
     * Only stickerList gets an initializer; frmList stays null until setArraylistForFrm builds it
     * during onbind.
     */
    private ArrayList<Integer> frmList, stickerList = new ArrayList<>();
    private BaseAdapter frameAdapter;
    FrameLayout frm_Main;
    ImageView org_Img, iv_keyboard, iv_fontstyle, iv_gravity,iv_done, iv_color;
    HorizontalListView hl_Frm;
    private static final int REQUEST_CODE_GALLERY = 0x1;
    /**
     * Set to the target path just before the GIF bytes are written, and reset to null by either
     * catch in a saveImage method. A non-null value after a save therefore means the write and the
     * close both finished without an Exception.
     */
    public  static  String urlForShareImage;
    EditText edittext;
    GridView gvcolorlist, gvfontlist;
    InputMethodManager imm;
    LinearLayout lycolorlist;
    private LinearLayout lyfontlist;
    /**
     * The sticker currently in edit mode; onTouchSticker takes it out of edit mode before another
     * item is edited.
     */
    private StickerView mCurrentView;
    private int view_id;
    private int w = 0;
    private boolean flagforbrightness = true;

    private Dialog dialog1;
    /**
     * Runs when a sticker is touched. It hides the control handles of every StickerImageView
     * listed in stickerviewId, then takes the current sticker and the current text view out of
     * edit mode, so no earlier selection stays highlighted. Both null checks let this run before
     * anything has been selected.
     */
    StickerView.OnTouchSticker onTouchSticker = new StickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            if (null != mCurrentTextView) {
                mCurrentTextView.setInEdit(false);
            }

        }
    };

    /**
     * Looks each registered id up in frm_Main instead of holding view references. An id whose view
     * is no longer in the container returns null, fails the instanceof test and is skipped, and an
     * empty list makes the method a no-op.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = frm_Main.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    private SeekBar brightness_bar;
    /**
     * Static, so ids registered here stay in the list across instances of this activity for as
     * long as the process lives.
     */
    private static ArrayList<Integer> stickerviewId=new ArrayList<>();
    /**
     * Absolute path of the last GIF file a saveImage method targeted; unlike urlForShareImage it
     * is not cleared when the write fails.
     */
    public static String gifPath;
    private Typeface type;
    /**
     * Starting color for text, opaque white.
     */
    private int mPickedColor = Color.WHITE;
    private ArrayList<Integer> stickerlist;
    /**
     * Canvas over b, replaced together with b on each loadBitmapFromView call.
     */
    public static Canvas c;
    private StickerAdapter stickerAdapter;
    /**
     * Last position tapped in hl_Frm, from 0 to 9. It starts at 0, which matches gif1 being the
     * overlay onbind shows, so pressing save without tapping a thumbnail runs creategif1.
     */
    int id;
    ImageView save;
    /**
     * Ten stacked overlay views, one per frmList entry; the list click handler shows the tapped
     * one and hides the other nine.
     */
    GifImageView gif1,gif2,gif3,gif4,gif5,gif6,gif7,gif8,gif9,gif10;
    ImageView back;

    /**
     * Creation only inflates the layout and binds; the source image must already be in
     * MainActivity.image when this screen opens.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that onbind looks up; a missing one makes findViewById
        // return null, and the first call on that view then throws.
        setContentView(R.layout.activity_edit);
        onbind();
    }

    /**
     * Binds the views, shows the source image, preloads the first overlay and builds the thumbnail
     * strip. It must run after setContentView because every lookup searches that layout.
     */
    private void onbind() {
        mViews = new ArrayList<>();

        // The container whose drawn contents are captured on save; removeBorder also searches it
        // for sticker views by id.
        frm_Main = findViewById(R.id.frm_Main);
        org_Img = findViewById(R.id.org_Img);
        // The same bitmap is the base layer of every exported GIF frame, since each processing
        // method draws its overlays onto MainActivity.image.
        org_Img.setImageBitmap(MainActivity.image);
        hl_Frm = findViewById(R.id.hl_Frm);

        gif1=findViewById(R.id.gif1);
        // Made visible at start so the preview matches the initial id of 0.
        gif1.setVisibility(View.VISIBLE);
        gif1.setImageResource(R.drawable.source);

        gif2=findViewById(R.id.gif2);
        gif3=findViewById(R.id.gif3);
        gif4=findViewById(R.id.gif4);
        gif5=findViewById(R.id.gif5);
        gif6=findViewById(R.id.gif6);
        gif7=findViewById(R.id.gif7);
        gif8=findViewById(R.id.gif8);
        gif9=findViewById(R.id.gif9);
        gif10=findViewById(R.id.gif10);
        // Both buttons route to onClick, which tells them apart by view id.
        save=findViewById(R.id.save);
        save.setOnClickListener(this);
        back=findViewById(R.id.back);
        back.setOnClickListener(this);
        // Fills frmList and attaches the adapter before the click listener is set, so every
        // reported position has a matching list entry.
        setFrmList();
        hl_Frm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                // Stored for onClick, which picks the save task by the same index. With ten
                // entries in frmList, position ranges over 0 to 9, and each value has a branch
                // below.
                id = position;
                if (id==0)
                {
                    // Position 0 loads the source drawable into gif1. The GIF exported for this
                    // choice comes from processing1's frames win1 to win22, not from this preview
                    // drawable.
                    gif1.setImageResource(R.drawable.source);
                    gif1.setVisibility(View.VISIBLE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);
                }
                else if(id==1)
                {
                    // Position 1 loads tre into gif2 and hides the rest; its export uses
                    // processing2's frames a1 to a22.
                    gif2.setImageResource(R.drawable.tre);
                    gif2.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);

                }
                else if(id==2)
                {
                    // Position 2 loads butgif into gif3; its export uses processing3's frames b1
                    // to b20.
                    gif3.setImageResource(R.drawable.butgif);
                    gif3.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);

                }else if(id==3)
                {
                    // Position 3 loads heart into gif4; its export uses processing4's frames c1 to
                    // c22.
                    gif4.setImageResource(R.drawable.heart);
                    gif4.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);


                }
                else if(id==4)
                {
                    // Position 4 loads glow into gif5; its export uses processing5's frames e1 to
                    // e20.
                    gif5.setImageResource(R.drawable.glow);
                    gif5.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);


                }
                else if(id==5)
                {
                    // Position 5 loads epheart into gif6; its export uses processing6's frames ep1
                    // to ep20.
                    gif6.setImageResource(R.drawable.epheart);
                    gif6.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);

                }
                else if(id==6)
                {
                    // Position 6 loads crackgif into gif7; its export uses processing7's frames
                    // crack1 to crack21.
                    gif7.setImageResource(R.drawable.crackgif);
                    gif7.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);

                }
                else if(id==7)
                {
                    // Position 7 loads heartred into gif8; its export uses processing8's frames
                    // hlw1 to hlw21.
                    gif8.setImageResource(R.drawable.heartred);
                    gif8.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);

                }
                else if(id==8)
                {
                    // Position 8 loads raingif into gif9; its export uses processing9's three
                    // frames rain1 to rain3.
                    gif9.setImageResource(R.drawable.raingif);
                    gif9.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif10.setVisibility(View.GONE);

                }
                else if(id==9)
                {
                    // Position 9 loads rlgif into gif10; its export uses processing10's frames rl1
                    // to rl16.
                    gif10.setImageResource(R.drawable.rlgif);
                    gif10.setVisibility(View.VISIBLE);
                    gif1.setVisibility(View.GONE);
                    gif2.setVisibility(View.GONE);
                    gif3.setVisibility(View.GONE);
                    gif4.setVisibility(View.GONE);
                    gif5.setVisibility(View.GONE);
                    gif6.setVisibility(View.GONE);
                    gif7.setVisibility(View.GONE);
                    gif8.setVisibility(View.GONE);
                    gif9.setVisibility(View.GONE);
                }


            }
        });
    }


    /**
     * Lowers image brightness by adding brightness - 255 to red, green and blue and leaving alpha
     * alone. The 20 values form a row-major 4x5 ColorMatrix, and indexes 4, 9 and 14 are the
     * constant offsets of the R, G and B rows. For example, brightness 200 gives an offset of -55,
     * so a channel at 180 becomes 125. Brightness 255 leaves colors unchanged, and results below 0
     * clamp to 0.
     */
    private void setBrightness(ImageView image, int brightness) {
        float[] matrix = {1, 0, 0, 0, 0, 0,
                1, 0, 0, 0, 0, 0,
                1, 0, 0, 0, 0, 0, 1, 0,};
        // The diagonal 1s keep each channel's own value, so only these three offsets change the
        // color.
        matrix[4] = brightness - 255;
        matrix[9] = brightness - 255;
        matrix[14] = brightness - 255;
        ColorFilter cm = new ColorMatrixColorFilter(matrix);
        image.setColorFilter(cm);
    }
    /**
     * Same matrix as setBrightness, but applied to a sticker through its setFilter. An i of 255
     * leaves the sticker unchanged, and an i of 0 subtracts 255 from every color channel.
     */
    private void setbrightness(StickerImageView stickerImageView, int i) {
        float[] matrix = {1, 0, 0, 0, 0, 0,
                1, 0, 0, 0, 0, 0,
                1, 0, 0, 0, 0, 0, 1, 0,};
        matrix[4] = i - 255;
        matrix[9] = i - 255;
        matrix[14] = i - 255;
        ColorFilter cm = new ColorMatrixColorFilter(matrix);
        stickerImageView.setFilter(cm);
    }
    private CustomTextView mCurrentTextView;
    /**
     * Keeps at most one text view in edit mode by switching the previous one off before switching
     * the new one on. A null argument throws at setInEdit(true) after the field has already been
     * set to null.
     */
    private void setCurrentEditForText(CustomTextView editText) {
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        mCurrentTextView = editText;
        mCurrentTextView.setInEdit(true);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap, also stored in the static b, with its canvas in
     * c. A view with no measured height is first measured and laid out at the origin at its
     * wrap-content size; otherwise its current size and position are used. At 4 bytes per pixel, a
     * 500x300 view needs 600,000 bytes.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            return b;
        }
        b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        c = new Canvas(b);
        // Re-applying the view's own bounds keeps its place in the parent unchanged while it
        // draws.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    /**
     * Returns the smallest sub-bitmap holding every pixel with non-zero alpha, or null when all
     * pixels are fully transparent. Each pixel is read with getPixel, so the cost grows with width
     * times height. For example, in a 10x10 bitmap whose only visible pixels are (2,3) and (5,7),
     * the bounds end at minX 2, maxX 5, minY 3 and maxY 7, giving a 4-wide, 5-tall result that
     * starts at (2,3).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The min bounds start past the last index and the max bounds at -1, so the first visible
        // pixel sets all four.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The top byte of the ARGB int is alpha. The mask removes the sign bits the shift
                // carries in, so a fully opaque pixel gives 255 rather than -1.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }

        // With no visible pixel the bounds never move, so maxX stays at -1, below minX.
        if ((maxX < minX) || (maxY < minY))
            return null;
        // The +1 is needed because both bounds are inclusive.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Builds a palette in a fixed order: vivid hues, then lighter tints, then darker shades, then
     * grays. Each hue loop visits 0, 20 and so on up to 360, which is 19 values. The first three
     * blocks therefore add 19, 57 and 38 colors, 114 in all, before the gray ramp. The raw
     * ArrayList holds Integer color ints.
     */
    public static ArrayList HSVColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int h = 0; h <= 360; h += 20) {
            colors.add(HSVColor(h, 1, 1));
        }
        // Three lighter tints per hue, at saturation 0.25, 0.5 and 0.75 with full value.
        for (int h = 0; h <= 360; h += 20) {
            colors.add(HSVColor(h, 1 / 4f, 1));
            colors.add(HSVColor(h, 2 / 4f, 1));
            colors.add(HSVColor(h, 3 / 4f, 1));
        }
        // Two darker shades per hue, at value 0.5 and 0.75 with full saturation.
        for (int h = 0; h <= 360; h += 20) {
            colors.add(HSVColor(h, 1, 1 / 2f));
            colors.add(HSVColor(h, 1, 3 / 4f));
        }
        // Saturation 0 gives grays rising from black in 0.1 value steps. The step is a repeated
        // float sum, so rounding of that sum decides whether a final gray at exactly 1 is added.
        for (float s = 0; s <= 1; s += 0.1F) {
            colors.add(HSVColor(0, 0, s));
        }
        return colors;
    }

    /**
     * Converts a hue in degrees, plus saturation and value from 0 to 1, to an ARGB int with alpha
     * fixed at 255.
     */
    public static int HSVColor(float h, float s, float v) {
        float[] hsv = {h, s, v};
        return Color.HSVToColor(255, hsv);
    }


    /**
     * Fills frmList and hands it to hl_Frm through FrameAdapter; the position a tap reports is the
     * index into this list.
     */
    private void setFrmList() {
        setArraylistForFrm();
        frameAdapter = new FrameAdapter(ImageEditingActivity.this, frmList);
        hl_Frm.setAdapter(frameAdapter);

    }

    /**
     * Order matters: entry N here pairs with branch N of the click handler and with save task N+1
     * in onClick. Inserting or reordering entries shifts which overlay and which frame set each
     * thumbnail selects.
     */
    private void setArraylistForFrm() {
        frmList = new ArrayList<>();
        frmList.add(R.drawable.source);
        frmList.add(R.drawable.tre);
        frmList.add(R.drawable.butgif);
        frmList.add(R.drawable.heart);
        frmList.add(R.drawable.glow);
        frmList.add(R.drawable.epheart);
        frmList.add(R.drawable.crackgif);
        frmList.add(R.drawable.heartred);
        frmList.add(R.drawable.raingif);
        frmList.add(R.drawable.rlgif);



    }

    /**
     * Draws frm_Main at its current on-screen size. Before it has been laid out, its width or
     * height is 0 and createBitmap throws. It is called on the UI thread, when save is tapped.
     */
    private Bitmap getMainFrameBitmap() {

        // The capture below comes from drawing into a fresh canvas, which renders the whole view
        // tree, including whichever overlay is currently visible.
        frm_Main.setDrawingCacheEnabled(true);

        // The copy matches the container's pixel size at 4 bytes per pixel; a 1080x1080 container
        // takes 4,665,600 bytes.
        Bitmap b = Bitmap.createBitmap(frm_Main.getWidth(), frm_Main.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        frm_Main.draw(c);

        return b;
    }

    /**
     * Holds the snapshot taken on save. The save tasks pass it to a saveImage method, which stores
     * it here again.
     */
    public static Bitmap bitmap;

    /**
     * Writes the GIF for choice 0. The finalBitmap argument is only kept in the static bitmap
     * field; the frames come from MainActivity.image through processing1. The path is published
     * before writing, so callers can tell success from failure by urlForShareImage alone.
     */
    private void saveImage1(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        // Writes under the shared external storage root. Where the platform enforces storage
        // permission, a denied write surfaces as an Exception from FileOutputStream and clears
        // urlForShareImage.
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // The boolean result is ignored. If the folder cannot be made, opening the stream below
        // fails and the outer catch clears urlForShareImage.
        myDir.mkdirs();
        // The name has one-second resolution. Two saves in the same second get the same name, and
        // the later write replaces the earlier file because FileOutputStream truncates an existing
        // file.
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        // Builds the same path as file from its parts: the storage root, the folder name and
        // fname.
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;

        OutputStream fOut = null;
        try {
            // Opening the stream creates the file, still empty, before any frame is built, so a
            // failure in processing1 leaves a zero-length file on disk.
            fOut = new FileOutputStream(file);
            try {
                // A failure while building frames or writing is printed and clears
                // urlForShareImage, so the task stays on this screen. An OutOfMemoryError is an
                // Error, not an Exception, so it passes through both catches.
                fOut.write(processing1());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                // Runs after a failed write as well; an IOException from close goes to the outer
                // catch.
                fOut.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Builds 22 frames by drawing win1 to win22 over MainActivity.image and encodes them into an
     * in-memory animated GIF at 100 ms per frame, so one cycle lasts 2.2 s. All 22 composites are
     * held at once before encoding. For a 1080x1080 ARGB_8888 image that is 22 x 4,665,600 bytes,
     * about 103 MB, plus the decoded overlays. A null MainActivity.image throws
     * NullPointerException inside overlay, which saveImage1 catches.
     */
    public byte[] processing1()
    {
        // Frame order here is playback order, because each addFrame call below appends after the
        // previous one.
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win20));
        Bitmap finalBitmap21 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win21));
        Bitmap finalBitmap22 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.win22));
        // The encoder writes into a growable memory buffer, so the whole GIF exists as one byte
        // array before anything reaches the file.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // start attaches the output stream. addFrame writes nothing and returns false until start
        // has been called, and the return values below are not checked.
        encoder.start(bos);
        // The delay is in milliseconds and applies to every frame added after this call.
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.addFrame(finalBitmap21);
        encoder.addFrame(finalBitmap22);
        // finish writes the GIF trailer; toByteArray must come after it or the returned bytes
        // would lack the trailer.
        encoder.finish();
        return (bos.toByteArray());
    }


    /**
     * Draws bitmap2 over bitmap1 at the top-left corner, with no scaling, into a new bitmap that
     * has MainActivity.image's size and bitmap1's config. Every caller passes MainActivity.image
     * as bitmap1, so the base fills the output exactly. A larger overlay is clipped, and a smaller
     * one covers only the top-left area. For example, an 800x600 image with a 1080x1080 overlay
     * gives an 800x600 result showing the overlay's top-left 800x600 pixels.
     */
    private Bitmap overlay(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bmOverlay = Bitmap.createBitmap(MainActivity.image.getWidth(), MainActivity.image.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        // A null paint draws with default source-over blending, so transparent overlay pixels
        // leave the base image visible.
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, new Matrix(), null);
        return bmOverlay;

    }
    /**
     * Starts ShareActivity with request code 3 and no extras, so the GIF path reaches it only
     * through the static fields set by the saveImage methods.
     */
    private void shareActivity() {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        startActivityForResult(intent, 3);
    }

    /**
     * Same steps as saveImage1, writing the output of processing2.
     */
    private void saveImage2(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);
            try {
                // processing2 supplies 22 frames, a1 to a22; the catches clear urlForShareImage
                // exactly as in saveImage1.
                fOut.write(processing2());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 1 uses 22 frames, a1 to a22, drawn over MainActivity.image at 100 ms each, for a 2.2
     * s cycle. Memory grows with the image size in the same way as processing1, since all frames
     * are held until finish.
     */
    public byte[] processing2()
    {

        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a20));
        Bitmap finalBitmap21 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a21));
        Bitmap finalBitmap22 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.a22));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.addFrame(finalBitmap21);
        encoder.addFrame(finalBitmap22);
        encoder.finish();
        return (bos.toByteArray());

    }
    /**
     * Writes the GIF for choice 2 with the same steps as saveImage1, using processing3's bytes.
     * urlForShareImage is set before the write and cleared by either catch.
     */
    private void saveImage3(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {
                // A failure inside processing3 leaves the file created above empty and sends the
                // task's onPostExecute down the toast path.
                fOut.write(processing3());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 2 uses 20 frames, b1 to b20, at 100 ms each, so a cycle lasts 2.0 s; all 20
     * composites stay alive until finish.
     */
    public byte[] processing3()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.b20));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.finish();

        return (bos.toByteArray());
    }

    /**
     * Writes the GIF for choice 3 with the same steps as saveImage1, using processing4's bytes.
     */
    private void saveImage4(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);
            try {
                // Any Exception from processing4 or the write clears urlForShareImage before the
                // stream closes.
                fOut.write(processing4());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 3 uses 22 frames, c1 to c22, at 100 ms each, for a 2.2 s cycle.
     */
    public byte[] processing4()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c20));
        Bitmap finalBitmap21 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c21));
        Bitmap finalBitmap22 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.c22));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.addFrame(finalBitmap21);
        encoder.addFrame(finalBitmap22);
        encoder.finish();

        return (bos.toByteArray());
    }
    /**
     * Writes the GIF for choice 4 with the same steps as saveImage1, using processing5's bytes.
     */
    private void saveImage5(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {
                // The file was created empty when the stream opened; this call fills it only if
                // processing5 returns.
                fOut.write(processing5());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 4 uses 20 frames, e1 to e20, at 100 ms each, for a 2.0 s cycle.
     */
    public byte[] processing5()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.e20));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.finish();

        return (bos.toByteArray());
    }

    /**
     * Writes the GIF for choice 5 with the same steps as saveImage1, using processing6's bytes.
     */
    private void saveImage6(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {

                // A failure in processing6 is printed and clears urlForShareImage, so the task
                // shows the toast.
                fOut.write(processing6());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }

        }catch(Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 5 uses 20 frames, ep1 to ep20, at 100 ms each, for a 2.0 s cycle.
     */
    public byte[] processing6()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.ep20));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.finish();
        return (bos.toByteArray());
    }

    /**
     * Writes the GIF for choice 6 with the same steps as saveImage1, using processing7's bytes.
     */
    private void saveImage7(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {
                // processing7 builds all 21 frames before any byte is written here.
                fOut.write(processing7());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 6 uses 21 frames, crack1 to crack21, at 100 ms each, for a 2.1 s cycle.
     */
    public byte[] processing7()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack20));
        Bitmap finalBitmap21 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.crack21));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.addFrame(finalBitmap21);
        encoder.finish();

        return (bos.toByteArray());
    }

    /**
     * Writes the GIF for choice 7 with the same steps as saveImage1, using processing8's bytes.
     */
    private void saveImage8(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {
                // A failure in processing8 clears urlForShareImage, and close still runs in the
                // finally block.
                fOut.write(processing8());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 7 uses 21 frames, hlw1 to hlw21, at 100 ms each, for a 2.1 s cycle.
     */
    public byte[] processing8()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw16));
        Bitmap finalBitmap17 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw17));
        Bitmap finalBitmap18 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw18));
        Bitmap finalBitmap19 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw19));
        Bitmap finalBitmap20 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw20));
        Bitmap finalBitmap21 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.hlw21));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.addFrame(finalBitmap17);
        encoder.addFrame(finalBitmap18);
        encoder.addFrame(finalBitmap19);
        encoder.addFrame(finalBitmap20);
        encoder.addFrame(finalBitmap21);
        encoder.finish();

        return (bos.toByteArray());
    }

    /**
     * Writes the GIF for choice 8 with the same steps as saveImage1, using processing9's bytes.
     */
    private void saveImage9(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {
                // processing9 builds only three frames, so this write is the smallest of the ten
                // choices.
                fOut.write(processing9());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }

        }catch(Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 8 uses only three frames, rain1 to rain3, so one cycle lasts 0.3 s and memory use is
     * about a seventh of a 22-frame set.
     */
    public byte[] processing9()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rain1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rain2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rain3));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.finish();
        return (bos.toByteArray());
    }

    /**
     * Writes the GIF for choice 9 with the same steps as saveImage1, using processing10's bytes.
     */
    private void saveImage10(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        bitmap=finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".gif";
        File file = new File(myDir, fname);
        file.renameTo(file);
        gifPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        urlForShareImage=gifPath;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {

                // A failure in processing10 clears urlForShareImage, so the task stays on this
                // screen with a toast.
                fOut.write(processing10());
            } catch (Exception e) {
                e.printStackTrace();
                urlForShareImage=null;
            } finally {
                fOut.close();
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            urlForShareImage=null;
        }
    }

    /**
     * Choice 9 uses 16 frames, rl1 to rl16, at 100 ms each, for a 1.6 s cycle.
     */
    public byte[] processing10()
    {
        Bitmap finalBitmap1 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl1));
        Bitmap finalBitmap2 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl2));
        Bitmap finalBitmap3 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl3));
        Bitmap finalBitmap4 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl4));
        Bitmap finalBitmap5 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl5));
        Bitmap finalBitmap6 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl6));
        Bitmap finalBitmap7 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl7));
        Bitmap finalBitmap8 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl8));
        Bitmap finalBitmap9 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl9));
        Bitmap finalBitmap10 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl10));
        Bitmap finalBitmap11 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl11));
        Bitmap finalBitmap12 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl12));
        Bitmap finalBitmap13 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl13));
        Bitmap finalBitmap14 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl14));
        Bitmap finalBitmap15 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl15));
        Bitmap finalBitmap16 = overlay(MainActivity.image, BitmapFactory.decodeResource(getResources(), R.drawable.rl16));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        encoder.setDelay(100);
        encoder.addFrame(finalBitmap1);
        encoder.addFrame(finalBitmap2);
        encoder.addFrame(finalBitmap3);
        encoder.addFrame(finalBitmap4);
        encoder.addFrame(finalBitmap5);
        encoder.addFrame(finalBitmap6);
        encoder.addFrame(finalBitmap7);
        encoder.addFrame(finalBitmap8);
        encoder.addFrame(finalBitmap9);
        encoder.addFrame(finalBitmap10);
        encoder.addFrame(finalBitmap11);
        encoder.addFrame(finalBitmap12);
        encoder.addFrame(finalBitmap13);
        encoder.addFrame(finalBitmap14);
        encoder.addFrame(finalBitmap15);
        encoder.addFrame(finalBitmap16);
        encoder.finish();

        return (bos.toByteArray());
    }

    /**
     * Routes the two buttons by view id. For save, id selects one of ten task classes: id 0 runs
     * creategif1 and so on up to id 9, which runs creategif10, and each task ends in the saveImage
     * method numbered id + 1.
     */
    @Override
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.save:
                // Views are drawn on the UI thread; the task only receives the snapshot.
                bitmap=getMainFrameBitmap();
                // Each branch starts its task and then asks for the ad. If id were outside 0 to 9,
                // the snapshot would still be taken but no task would start.
                if (id==0) {
                    // execute calls onPreExecute on this thread before returning, so the progress
                    // dialog is already up when showFBInterstitial runs.
                    new creategif1().execute();
                    showFBInterstitial();
                }
                else if(id==1)
                {
                    new creategif2().execute();
                    showFBInterstitial();
                }
                else if(id==2)
                {
                    new creategif3().execute();
                    showFBInterstitial();
                }
                else if(id==3)
                {
                    new creategif4().execute();
                    showFBInterstitial();
                }
                else if(id==4)
                {
                    new creategif5().execute();
                    showFBInterstitial();
                }
                else if(id==5)
                {
                    new creategif6().execute();
                    showFBInterstitial();
                }
                else if(id==6)
                {
                    new creategif7().execute();
                    showFBInterstitial();
                }
                else if(id==7)
                {
                    new creategif8().execute();
                    showFBInterstitial();
                }
                else if(id==8)
                {
                    new creategif9().execute();
                    showFBInterstitial();
                }
                else if(id==9)
                {
                    new creategif10().execute();
                    showFBInterstitial();
                }
                break;

            // Back goes through onBackPressed, which only defers to the default behavior of
            // finishing this activity.
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Shared by all ten task classes. Each onPreExecute assigns a new dialog, and each
     * onPostExecute dismisses the one held at that moment.
     */
    ProgressDialog dialog;
    /**
     * Save task for choice 0. It shows a non-cancelable, indeterminate dialog and runs saveImage1
     * on the background thread. Back on the UI thread, it closes the dialog and either shows
     * R.string.no_gif or finishes this screen and opens ShareActivity. The String type parameters
     * go unused: no arguments are passed, and the result is always null.
     */
    private class creategif1 extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            // Not cancelable, so the back key cannot dismiss the dialog while the GIF is built.
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any Exception from the save is printed and the task still completes normally,
                // so onPostExecute runs either way.
                saveImage1(bitmap);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The share screen opens only when the GIF was written.
            dialog.dismiss();
            // After the toast the user stays here with id unchanged, so tapping save again retries
            // the same choice.
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            // finish only schedules the end of this activity, so shareActivity can still start the
            // next screen from it.
            finish();
            shareActivity();
        }
    }

    /**
     * Save task for choice 1. It matches creategif1 but calls saveImage2, and on success it starts
     * ShareActivity before calling finish.
     */
    private class creategif2 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage2(bitmap);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            shareActivity();
            finish();
        }
    }

    /**
     * Save task for choice 2, calling saveImage3 on the background thread; on success it finishes
     * this screen, then opens ShareActivity.
     */
    private class creategif3 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage3(bitmap);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }

    /**
     * Save task for choice 3, calling saveImage4; it uses the same dialog and the same success
     * test on urlForShareImage.
     */
    private class creategif4 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage4(bitmap);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }

    /**
     * Save task for choice 4, calling saveImage5; a null urlForShareImage afterward means the
     * toast path.
     */
    private class creategif5 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage5(bitmap);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }

    /**
     * Save task for choice 5, calling saveImage6 on the background thread.
     */
    private class creategif6 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage6(bitmap);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }

    /**
     * Save task for choice 6, calling saveImage7 on the background thread.
     */
    private class creategif7 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage7(bitmap);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }
    /**
     * Save task for choice 7, calling saveImage8 on the background thread.
     */
    private class creategif8 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage8(bitmap);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }

    /**
     * Save task for choice 8, calling saveImage9, which has the shortest frame sequence of the
     * ten.
     */
    private class creategif9 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage9(bitmap);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }

    /**
     * Save task for choice 9, calling saveImage10 on the background thread.
     */
    private class creategif10 extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ImageEditingActivity.this);
            dialog.setTitle("Processing...");
            dialog.setMessage("Creating GIF...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                saveImage10(bitmap);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditingActivity.this, R.string.no_gif, Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
            shareActivity();
        }
    }


    /**
     * Only defers to the default behavior, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad is requested on every resume, so returning from another screen replaces the
        // previous ad object.
        loadFBInterstitialAd();
    }

    /**
     * Null until the first onResume; showFBInterstitial checks for that.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Creates the interstitial with the placement id from R.string.fb_interstitial, attaches a
     * listener that only logs, and starts loading. Loading is asynchronous, so isAdLoaded stays
     * false until the load completes.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load errors are only logged, and the save flow never waits on the ad.
                Log.d("adnow"," "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
               Log.d("iuji","adloaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        // The request starts after the listener is attached, so the load and error callbacks reach
        // it.
        interstitialAdFB.loadAd();
    }
    /**
     * Shows the ad only when one has finished loading; otherwise the save goes ahead with no ad
     * shown.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

}
