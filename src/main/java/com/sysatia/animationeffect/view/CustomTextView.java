package com.sysatia.animationeffect.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A text on the photo. Edit mode shows as the selected state.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public void setInEdit(boolean isInEdit) {
        setSelected(isInEdit);
    }
}
