/*
 * Backs a strip of thumbnails: each position maps to one drawable resource id from the list, drawn
 * as a bare ImageView. getItem returns that id and getItemId the position, so a click listener
 * receives the effect index directly.
 */
package com.sysatia.animationeffect.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One thumbnail per drawable id, in list order. The position is the effect index.
 */
public class FrameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> frmList;

    public FrameAdapter(Context context, ArrayList<Integer> frmList) {
        this.context = context;
        this.frmList = frmList;
    }

    @Override
    public int getCount() {
        return frmList.size();
    }

    @Override
    public Object getItem(int position) {
        return frmList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is handed back, as an ImageView made here; only the image
        // resource changes per position.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(frmList.get(position));
        return imageView;
    }
}
