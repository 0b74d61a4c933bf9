package com.sysatia.animationeffect.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysatia.animationeffect.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the GIF the editor saved last, at ImageEditingActivity.urlForShareImage, and shares it.
 */
public class ShareActivity extends Activity {
    /**
     * The saved GIF, or null when the editor wrote none.
     */
    private Uri gifUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        TextView status = findViewById(R.id.status);
        // The editor opens this screen once the GIF is written; a path with no file shows no GIF.
        String path = ImageEditingActivity.urlForShareImage;
        if (path != null && new File(path).length() > 0) {
            gifUri = Uri.fromFile(new File(path));
            ((GifImageView) findViewById(R.id.gif)).setImageURI(gifUri);
            status.setText(path);
        } else {
            status.setText(R.string.no_gif);
        }
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gifUri == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/gif");
                intent.putExtra(Intent.EXTRA_STREAM, gifUri);
                startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
            }
        });
    }
}
