package com.sysatia.animationeffect.view;

import android.content.Context;
import android.view.View;

/**
 * A sticker on the photo. Edit mode shows as the selected state.
 */
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean isInEdit) {
        setSelected(isInEdit);
    }

    /**
     * Told when a sticker is touched.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }
}
