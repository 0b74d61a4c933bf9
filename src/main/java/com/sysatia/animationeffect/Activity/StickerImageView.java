package com.sysatia.animationeffect.Activity;

import android.content.Context;
import android.graphics.ColorFilter;
import android.widget.ImageView;

/**
 * An image sticker on the photo. Its controls show as the selected state.
 */
public class StickerImageView extends ImageView {
    public StickerImageView(Context context) {
        super(context);
    }

    public void setControlItemsHidden(boolean isHidden) {
        setSelected(!isHidden);
    }

    public void setFilter(ColorFilter colorFilter) {
        setColorFilter(colorFilter);
    }
}
