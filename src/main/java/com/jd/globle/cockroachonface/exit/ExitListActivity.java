/*
 * Fills a grid from the list AdData.getArrAdData returns, each cell holding the app name and an
 * icon loaded by ImageLoader. A tap opens AppHelper.rate_url plus that app's package name through
 * RatingClass.GoToApp, and the exit handler only finishes the screen.
 */
package com.jd.globle.cockroachonface.exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.globle.cockroachonface.AppHelper;
import com.jd.globle.cockroachonface.R;
import com.jd.globle.cockroachonface.RatingClass;
import com.jd.globle.cockroachonface.TapToStartActivity.AdData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shown on leaving the home screen: the promoted apps it fetched, each opening its store page.
 */
public class ExitListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_list);

		// Declared final so the click listener can index the same list the adapter shows, keeping
		// grid positions and store links in step.
		final ArrayList<AdData> apps = AdData.getArrAdData();
		GridView grid = (GridView) findViewById(R.id.exit_grid);
		grid.setAdapter(new ArrayAdapter<AdData>(this, R.layout.applink_listitem,
				apps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are refilled rather than inflated again, so every field must be
				// set for each position.
				View row = convertView != null ? convertView : getLayoutInflater()
						.inflate(R.layout.applink_listitem, parent, false);
				AdData app = getItem(position);
				((TextView) row.findViewById(R.id.appname)).setText(app
						.getApp_name());
				ImageLoader.getInstance().displayImage(app.getApp_icon(),
						(ImageView) row.findViewById(R.id.appicon));
				return row;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RatingClass.GoToApp(ExitListActivity.this, AppHelper.rate_url
						+ apps.get(position).getPackage_name());
			}
		});
	}

	/**
	 * HomeScreenTest presses the button labelled R.string.exit and expects this screen to be
	 * finishing.
	 */
	public void onExit(View v) {
		finish();
	}
}
