/*
 * Backs the saved-photo grid: a cell is inflated only when no recycled view is passed in, and then
 * each cell is refilled with its item's title and a subsampled decode of its file.
 */
package com.jd.globle.cockroachonface.galleryadapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.globle.cockroachonface.R;

import java.util.ArrayList;

/**
 * Shows each saved photo's thumbnail and label in a cell of layoutResourceId.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {
	private int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId,
			ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId,
					parent, false);
		}
		ImageItem item = getItem(position);
		((TextView) row.findViewById(R.id.text)).setText(item.getTitle());

		// A quarter-size decode is enough for a thumbnail.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 divides both sides by four, so a 1280x960 photo decodes as 320x240, a
		// sixteenth of the pixels. A file that cannot be decoded gives null and leaves the cell
		// blank.
		options.inSampleSize = 4;
		((ImageView) row.findViewById(R.id.image)).setImageBitmap(BitmapFactory
				.decodeFile(item.getImagePath(), options));
		return row;
	}
}
