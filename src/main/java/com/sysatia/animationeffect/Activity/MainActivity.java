/*
 * Lets the user choose an image through the system content picker, decodes it into the static
 * image field and then starts the editor, which reads that field. onCreate asks once for storage
 * write access if it is not yet granted and wires the pick button. onActivityResult acts only on
 * the pick request, and starts the editor only after the open, decode and close steps threw
 * nothing.
 */
package com.sysatia.animationeffect.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.sysatia.animationeffect.R;

import java.io.InputStream;

/**
 * Start screen: picks a photo and opens the editor on it.
 */
public class MainActivity extends Activity {
    /**
     * The picked photo, read by ImageEditingActivity.
     */
    public static Bitmap image;
    /**
     * Distinct codes let onActivityResult tell the picker's result apart from any other request.
     */
    private static final int REQUEST_CODE_PICK = 0x1;
    private static final int REQUEST_CODE_STORAGE = 0x2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The editor saves its GIFs under the external storage root.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // No permission callback is overridden, so the pick button is wired whether the user
            // grants the request or not.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        }
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image type may be offered; the returned Uri is then read through the content
                // resolver.
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the user here.
        if (requestCode != REQUEST_CODE_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // image is set here, before the editor starts, because the editor shows this field.
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open, decode or close ends here and keeps the user on this screen.
            return;
        }
        startActivity(new Intent(this, ImageEditingActivity.class));
    }
}
