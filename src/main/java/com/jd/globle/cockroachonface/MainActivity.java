/*
 * Runs the app's home screen: it loads fonts, an image loader, AdMob banner and interstitial ads,
 * then, when online, chains three background fetches of app promotion lists from remote JSON
 * endpoints. Each AsyncTask parses its response on a worker thread into a shared ArrayList field
 * and posts a numbered message to data_handler, which updates views on the main thread and starts
 * the next task. The order is fixed: AdDataFetch sends 0, which starts GetMarketAppTask, whose 1
 * starts GetTopAppRightTask, whose 2 fills the top right icon. Buttons start the camera, folder
 * and store screens, and back opens the exit list.
 */
package com.jd.globle.cockroachonface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jd.globle.cockroachonface.TapToStartActivity.AdData;
import com.jd.globle.cockroachonface.exit.ExitListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Static, so other classes can reuse the typefaces loaded in onCreate without loading the
	 * assets again.
	 */
	public static Typeface font_type, roboto_font_type;
	Button btn_second;
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	GridView gridView;
	RecordHolder recordHolder;
	/**
	 * Set to this instance in onCreate, so it keeps a static reference to the latest home screen.
	 */
	public static Activity home_activity;
	String cameraPath;
	String app_name, app_pakage, app_icon_url, app_pakage_name;
	String response_string;
	Uri imgUri;
	Bitmap bmp;
	String ad_header, ad_message;
	Dialog dialog, ad_conform_dialog;
	Button btn_ad_yes, btn_ad_no;
	TextView txt_ad_header, txt_ad_message;

	String pakage_name;

	// header top right app
	String top_right_app_icon_url, top_right_app_name, top_right_app_pakage,
			top_right_app_pakage_name;
	RelativeLayout rel_topapp, rel_top_right_app;
	ImageView img_top_right_app, img_top_app;
	TextView txt_new_app, txt_top_right_app, txt_app_header;

	ActionBar actionBar;
	TextView txt_actionTitle;
	RelativeLayout rel_ratus;

	// data set
	HomeHeaderAppClass home_header_app_data;
	GetMarketAppTask get_market_app_task;
	String TAG = "HomeActivity ::";
	/**
	 * Filled by GetMarketAppTask on a worker thread and read by handler case 1 after message 1
	 * arrives.
	 */
	ArrayList<HomeHeaderAppClass> array_home_header_app = new ArrayList<HomeHeaderAppClass>();

	// data set header top right
	HomeTopRightAppClass top_right_app_data;
	GetTopAppRightTask get_top_right_app_task;
	ArrayList<HomeTopRightAppClass> array_top_right_app = new ArrayList<HomeTopRightAppClass>();

	/**
	 * Every listing from getAdData except this app's own package; arraydata holds the up to two
	 * entries picked from it.
	 */
	ArrayList<TapToStartActivity.AdData> arrAdData = new ArrayList<TapToStartActivity.AdData>();
	ArrayList<TapToStartActivity.AdData> arraydata = new ArrayList<TapToStartActivity.AdData>();
	/**
	 * Indices of arrAdData already picked, used to reject repeats while choosing entries for
	 * arraydata.
	 */
	ArrayList<Integer> random;

	// Admob Ad
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;

	// Universal Image Loader instance and display options
	protected ImageLoader image_loader = ImageLoader.getInstance();
	/**
	 * Built in onCreate; every icon load uses the same loading image for the loading, empty URI
	 * and failure states.
	 */
	DisplayImageOptions image_loader_options;

	// Handles results of the background fetch tasks
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity, on the main thread, so these cases can
			// touch views; message 99 from the fetch tasks matches no case and changes nothing.
			switch (msg.what) {
			case 0:
				// arraydata is empty when the fetch found nothing, and then no grid is added.
				if (arraydata.size() > 0) {
					showAd(arraydata);
				}
				
				// fetch the top app
				if (RatingClass.isOnline(MainActivity.this)) {
					get_market_app_task = new GetMarketAppTask();
					get_market_app_task.execute();
				} else {
					rel_topapp.setVisibility(View.GONE);
					img_top_app.setVisibility(View.GONE);
				}
				break;

			case 1:
				if (array_home_header_app.size() > 0) {

					// get random no
					int max = (array_home_header_app.size() - 1);
					int min = 0;
					Random rand = new Random();
					// With min 0 this is nextInt(size), an index from 0 to size - 1; for 3 entries
					// max is 2 and the draw is 0, 1 or 2.
					int random_no = rand.nextInt(max - min + 1) + min;
					Log.e("Random No ::", String.valueOf(random_no));

					app_name = array_home_header_app.get(random_no).app_name
							.trim();
					app_pakage = array_home_header_app.get(random_no).app_pakage_name
							.trim();
					app_icon_url = array_home_header_app.get(random_no).app_icon_url
							.trim();

					// call image view
					if (app_icon_url.length() > 0) {
						rel_topapp.setVisibility(View.VISIBLE);
						img_top_app.setVisibility(View.VISIBLE);
						image_loader.displayImage(app_icon_url, img_top_app,
								image_loader_options);

					} else {
						rel_topapp.setVisibility(View.GONE);
						img_top_app.setVisibility(View.GONE);
					}
				} else {
					rel_topapp.setVisibility(View.GONE);
					img_top_app.setVisibility(View.GONE);
				}

				// fetch the top right app
				if (RatingClass.isOnline(MainActivity.this)) {
					get_top_right_app_task = new GetTopAppRightTask();
					get_top_right_app_task.execute();
				} else {
					rel_top_right_app.setVisibility(View.GONE);
					img_top_right_app.setVisibility(View.GONE);
				}
				break;

			// top right app
			case 2:
				if (array_top_right_app.size() > 0) {
					// get random no
					int max = (array_top_right_app.size() - 1);
					int min = 0;
					Random rand = new Random();
					// Same draw as case 1: nextInt(size) gives any index of array_top_right_app.
					int random_no = rand.nextInt(max - min + 1) + min;
					Log.e("Random No ::", String.valueOf(random_no));

					top_right_app_name = array_top_right_app.get(random_no).app_name
							.trim();
					top_right_app_pakage = array_top_right_app
							.get(random_no).app_pakage_name.trim();
					top_right_app_icon_url = array_top_right_app
							.get(random_no).app_icon_url.trim();

					// call image view
					if (top_right_app_icon_url.length() > 0) {
						rel_top_right_app.setVisibility(View.VISIBLE);
						img_top_right_app.setVisibility(View.VISIBLE);
						image_loader.displayImage(top_right_app_icon_url,
								img_top_right_app, image_loader_options);
					} else {
						rel_top_right_app.setVisibility(View.GONE);
						img_top_right_app.setVisibility(View.GONE);

					}

				} else {
					rel_top_right_app.setVisibility(View.GONE);
					img_top_right_app.setVisibility(View.GONE);

				}
				break;

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Fonts and the image loader must be ready before LoadAd and setupActionbar, which use
		// font_type and image_loader.
		home_activity = this;
		// create font type
		roboto_font_type = Typeface.createFromAsset(getAssets(),
				AppHelper.roboto_font_path);
		font_type = Typeface.createFromAsset(getAssets(), AppHelper.font_path);

		// image loader init
		image_loader.init(ImageLoaderConfiguration.createDefault(this));

		// RGB_565 bitmaps without alpha use half the memory of ARGB_8888, and disk plus memory
		// caching avoids refetching icons.
		image_loader_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.exit_sample_loading)
				.showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// loadad
		LoadAd();

		// Set Actionbar
		setupActionbar();

		// fetch ad data
		if (RatingClass.isOnline(this)) {
			// Offline, nothing is fetched, so both header blocks stay hidden as setupActionbar
			// leaves them.
			new AdDataFetch().execute();
		}

	}

	/**
	 * Looks up the two header promotion blocks, hides them until the handler has data, gives each
	 * icon a pulsing animation and links each block to the store page of its picked package.
	 */
	private void setupActionbar() {
		// top app
		rel_topapp = (RelativeLayout) findViewById(R.id.home_topapp_layout);
		img_top_app = (ImageView) findViewById(R.id.home_img_appicon);
		txt_new_app = (TextView) findViewById(R.id.home_txt_newapp);
		txt_new_app.setTypeface(font_type);
		// Hidden at start; handler case 1 makes it visible once an icon URL is available.
		rel_topapp.setVisibility(View.GONE);
		img_top_app.setVisibility(View.GONE);

		// right top app
		rel_top_right_app = (RelativeLayout) findViewById(R.id.home_top_right_app_layout);
		img_top_right_app = (ImageView) findViewById(R.id.home_top_right_img_appicon);
		txt_top_right_app = (TextView) findViewById(R.id.home_top_right_txt_newapp);
		txt_top_right_app.setTypeface(font_type);
		rel_top_right_app.setVisibility(View.GONE);
		img_top_right_app.setVisibility(View.GONE);

		// animaion set
		Animation img_anim_left = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Scales from full size to 90 percent around the centre for 600 ms, reversing forever, so
		// the icon pulses.
		img_top_app.startAnimation(img_anim_left);
		img_anim_left.setDuration(600);
		img_anim_left.setInterpolator(new LinearInterpolator());
		img_anim_left.setRepeatCount(Animation.INFINITE);
		img_anim_left.setRepeatMode(Animation.REVERSE);

		// anim right
		Animation img_anim_right = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		img_top_right_app.startAnimation(img_anim_right);
		img_anim_right.setDuration(600);
		img_anim_right.setInterpolator(new LinearInterpolator());
		img_anim_right.setRepeatCount(Animation.INFINITE);
		img_anim_right.setRepeatMode(Animation.REVERSE);
		rel_topapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// app_pakage holds the trimmed package chosen by handler case 1; the store link is
				// AppHelper.rate_url followed by it.
				if (app_pakage.length() > 0) {
					String app_link = AppHelper.rate_url + app_pakage.trim();
					RatingClass.GoToApp(MainActivity.this, app_link);
				}

			}
		});

		rel_top_right_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses top_right_app_pakage, set by handler case 2.
				if (top_right_app_pakage.length() > 0) {
					String app_link = AppHelper.rate_url + top_right_app_pakage.trim();
					RatingClass.GoToApp(MainActivity.this, app_link);
				}

			}
		});

	}

	/**
	 * The banner view comes from the main layout, so it must be called after setContentView.
	 */
	private void LoadAd() {

		// admob banner
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		// admob interstitial
		admob_interstitial = new InterstitialAd(this);
		// The interstitial is requested here with the ad unit from AppHelper; its listener
		// overrides do nothing beyond the parent call.
		admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);

		admob_interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				super.onAdClosed();

			}

		});

		admob_interstitial.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Runs on the AdDataFetch worker thread: posts this app's package name to
	 * AppHelper.home_static_url and appends each returned listing, except this app, to arrAdData.
	 */
	@SuppressLint("NewApi")
	private void getAdData() {

		DefaultHttpClient httpclient = new DefaultHttpClient();
		// permitAll lifts every StrictMode thread check, so network access on this thread is not
		// flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost request = new HttpPost(AppHelper.home_static_url);
		ArrayList<BasicNameValuePair> postParam = new ArrayList<BasicNameValuePair>(3);
		try {

			// The form has one field, packagename, with this app's package name.
			postParam.add(new BasicNameValuePair("packagename",
					MainActivity.this.getPackageName()));
			

			request.setEntity(new UrlEncodedFormEntity(postParam));

			try {
				// A failure here is swallowed and response_string keeps its earlier value.
				response_string = EntityUtils.toString(httpclient
						.execute(request).getEntity());
			} catch (Exception e) {
				e.toString();
			}
			Log.i("Response : ",response_string);

			// Expects an object with a data array whose items have app_name, package_name and
			// app_icon; getString throws on a missing key, which the JSONException catch ends
			// quietly.
			JSONObject root = new JSONObject(response_string);

			JSONArray j = root.getJSONArray("data");

			for (int i = 0; i < j.length(); i++) {
				JSONObject obj = j.getJSONObject(i);
				String app_name = obj.getString("app_name");
				String package_name = obj.getString("package_name");
				String app_icon = obj.getString("app_icon");

				// Own package name, used to leave this app out of its own promotion list.
				pakage_name = this.getApplicationContext().getPackageName()
						.trim();

				// skip this app itself
				if (!package_name.equals(pakage_name)) {

					// AdData.setArrAdData receives the same list after each addition, so it sees
					// every entry added so far.
					AdData values = new AdData();
					values.setApp_name(app_name);
					values.setPackage_name(package_name);
					values.setApp_icon(app_icon);

					arrAdData.add(values);
					AdData.setArrAdData(arrAdData);

				}

			}

		} catch (JSONException e) {
		} catch (IOException e) {
		}

	}

	/**
	 * Inflates the app link grid into staticlink_lay and makes it visible; tapping an item opens a
	 * confirm dialog for that app's package.
	 */
	private void showAd(final ArrayList<AdData> data) {
		if (data.size() > 0) {
			RelativeLayout lay = (RelativeLayout) findViewById(R.id.staticlink_lay);
			lay.setVisibility(View.VISIBLE);

			// The row is inflated with no parent and then added to lay, so each call adds one more
			// grid to the layout.
			View RowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.applink_layout, null);
			lay.addView(RowView);

			gridView = (GridView) RowView.findViewById(R.id.gridView1);
			final GridViewAdapter adapter = new GridViewAdapter(this,
					R.layout.applink_listitem, data);
			gridView.setAdapter(adapter);

			// position indexes the same list the adapter shows, so the tapped cell and the data
			// entry match.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					String appName = data.get(position).getApp_name().trim();
					String pname = data.get(position).getPackage_name().trim();

					GotoAppStoreDialog(appName, pname);

				}
			});

		}

	}

	/**
	 * Builds a new untitled confirm dialog on each call, with app_name as header and a question as
	 * message; yes opens the store page for pakageName and no just dismisses.
	 */
	public void GotoAppStoreDialog(String app_name, final String pakageName) {

		ad_conform_dialog = new Dialog(this, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

		// set action button from dialog
		btn_ad_yes = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_no);

		// set textview
		txt_ad_header = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_message);

		// set font roboto
		btn_ad_yes.setTypeface(roboto_font_type);
		btn_ad_no.setTypeface(roboto_font_type);
		txt_ad_header.setTypeface(roboto_font_type);
		txt_ad_message.setTypeface(roboto_font_type);

		// set message and header
		ad_header = app_name;
		ad_message = "Are you sure you want to open " + app_name
				+ " in Play Store?";

		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);

		btn_ad_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
					// The market scheme opens the store app directly; if no activity handles it,
					// ActivityNotFoundException switches to the web store URL below.
					Intent gotoStore1 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + pakageName));
					startActivity(gotoStore1);

					ad_conform_dialog.dismiss();
				} catch (ActivityNotFoundException e1) {
					// Fallback for devices with no store app: the same package page over http in
					// any browser.
					Intent gotoStore1 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ pakageName));
					startActivity(gotoStore1);
					ad_conform_dialog.dismiss();
				}

			}
		});

		btn_ad_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ad_conform_dialog.dismiss();
			}
		});
		ad_conform_dialog.show();

	}

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute needs; opens
	 * the camera preview screen.
	 */
	public void OnStart(View v) {
		Intent intent = new Intent(getApplicationContext(),
				CameraPreviewSampleActivity.class);

		startActivity(intent);
	}

	public void OnFolder(View v) {
		Intent intent = new Intent(getApplicationContext(),
				FolderGridActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the https store URL from rate_url and this package, for example rate_url followed by
	 * com.jd.globle.cockroachonface; with no handler the error is only printed.
	 */
	public void OnRate(View v) {
		String rateUrl = rate_url+ getPackageName();
		Uri uri = Uri.parse(rateUrl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {

			e.printStackTrace();
		}
	}

	/* handle back button and open the exit list */
	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity; the exit list activity is then started
		// and finish is called again.
		super.onBackPressed();
		
		Intent intent = new Intent(this, ExitListActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * Fills each grid cell with an AdData icon and name, reusing recycled rows through a
	 * RecordHolder kept in the row's tag.
	 */
	private class GridViewAdapter extends ArrayAdapter<AdData> {
		Context context;
		ArrayList<AdData> data = new ArrayList<AdData>();
		int layoutResourceId;

		public GridViewAdapter(Context context, int layoutResourceId,
				ArrayList<AdData> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Only a brand new row is inflated and gets a holder; a recycled convertView already
			// carries one in its tag.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				recordHolder = new RecordHolder();
				recordHolder.appIcon = (ImageView) row
						.findViewById(R.id.appicon);
				recordHolder.appName = (TextView) row
						.findViewById(R.id.appname);

				row.setTag(recordHolder);
			}
			// recordHolder is an activity field shared by all rows, so it is read again from the
			// tag on every call.
			recordHolder = (RecordHolder) row.getTag();

			// data is the same list passed to the ArrayAdapter parent, so position ranges over its
			// size.
			AdData item = data.get(position);

			// load the app icon
			image_loader.displayImage(item.getApp_icon(),
					recordHolder.appIcon);

			recordHolder.appName.setTypeface(font_type);
			recordHolder.appName.setText(item.getApp_name());

			return row;

		}

	}

	/**
	 * Holds a row's icon and name views so getView avoids looking them up again on each recycle.
	 */
	static class RecordHolder {
		ImageView appIcon;
		TextView appName;
	}

	/* class for fetch ad list data */
	private class AdDataFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on a worker thread; only the final message to data_handler reaches the main
			// thread.
			try {
				// call inner method
				getAdData();

				// With no listings, arraydata stays as it was and handler case 0 shows no grid.
				if (arrAdData.size() > 0) {
					// pick up to two distinct random entries
					Random rand = new Random();
					arraydata = new ArrayList<AdData>(2);
					random = new ArrayList<Integer>(2);

					// Caps the picks at the list size: with 1 entry one pick is made, with 5
					// entries two different indices are drawn.
					int picks = Math.min(2, arrAdData.size());
					int chosen = 0;
					while (chosen < picks) {
						int randIndex = rand.nextInt(arrAdData.size());
						// A repeated index is drawn again without counting, so arraydata never
						// holds the same entry twice.
						if (random.contains(randIndex)) {
							continue;
						}

						random.add(randIndex);

						arraydata.add(arrAdData.get(randIndex));
						chosen++;
					}

				}
				// Message 0 is sent whether or not any data was found, which keeps the later
				// fetches in the chain going.
				data_handler
				.sendMessage(data_handler.obtainMessage(0));
	
			} catch (Exception e) {
				// Any exception ends with message 99, which the handler ignores, so the later
				// fetches are not started.
				data_handler
						.sendMessage(data_handler.obtainMessage(99));

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches the top header promotion list from AppHelper.market_app_url, leaves out this app,
	 * fills array_home_header_app and sends message 1.
	 */
	public class GetMarketAppTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground, so the package name used
			// for filtering is ready before parsing.
			app_pakage_name = MainActivity.this.getApplicationContext()
					.getPackageName().trim();
		}

		@Override
		public String doInBackground(String... args) {
			try {
				// Cleared first, so each run replaces the list instead of adding to it.
				array_home_header_app.clear();

				// call API
				RestClient client = new RestClient(AppHelper.market_app_url);
				client.execute(0);

				String response_json_string = client.getResponse();

				Log.e(TAG, response_json_string);

				JSONObject myjsonObject = null;
				try {
					myjsonObject = new JSONObject(response_json_string);

				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}

				// A response that is not a JSON object sends 99 and never 1, so the top right
				// fetch is not started.
				if (myjsonObject == null) {
					data_handler.sendMessage(data_handler
							.obtainMessage(99));
				} else {

					// optJSONArray gives null rather than throwing when data is missing or is not
					// an array.
					JSONArray jsonArray = myjsonObject.optJSONArray("data");
					if (jsonArray == null) {
						data_handler.sendMessage(data_handler
								.obtainMessage(99));
					} else {

						for (int p = 0; p < jsonArray.length(); p++) {
							JSONObject myjsonObjectInner = jsonArray
									.optJSONObject(p);

							// top ad data fetch
							home_header_app_data = new HomeHeaderAppClass();

							String s_name = myjsonObjectInner
									.optString("app_name");
							String s_pakage_name = myjsonObjectInner
									.optString("package_name");
							String s_icon_url = myjsonObjectInner
									.optString("app_icon");

							// Entries for this app's own package are dropped, so the header never
							// promotes the app itself.
							if (!app_pakage_name.equals(s_pakage_name)) {
								// set value in class
								home_header_app_data.app_name = s_name;
								home_header_app_data.app_pakage_name = s_pakage_name;
								home_header_app_data.app_icon_url = s_icon_url;

								// add class to array list
								array_home_header_app
										.add(home_header_app_data);
							}

						}
						
						// Sent after parsing even when every entry was filtered out; handler case
						// 1 then hides the block.
						data_handler.sendMessage(data_handler
								.obtainMessage(1));
							

					}

				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String token) {

		}
	}

	/**
	 * Same flow as GetMarketAppTask but reads AppHelper.home_top_right_url, fills
	 * array_top_right_app and ends the chain with message 2.
	 */
	public class GetTopAppRightTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Captured on the main thread before the background parse compares each package
			// against it.
			top_right_app_pakage_name = MainActivity.this
					.getApplicationContext().getPackageName().trim();
		}

		@Override
		public String doInBackground(String... args) {
			try {
				// Emptied at the start so a later run does not keep entries from an earlier one.
				array_top_right_app.clear();

				// call API
				RestClient client = new RestClient(AppHelper.home_top_right_url);
				client.execute(0);

				String response_json_string = client.getResponse();

				Log.e(TAG, response_json_string);

				JSONObject myjsonObject = null;
				try {
					myjsonObject = new JSONObject(response_json_string);

				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}

				if (myjsonObject == null) {
					// Message 99 leaves the top right block hidden, as setupActionbar set it.
					data_handler.sendMessage(data_handler.obtainMessage(99));
				} else {

					JSONArray jsonArray = myjsonObject.optJSONArray("data");
					if (jsonArray == null) {
						data_handler.sendMessage(data_handler.obtainMessage(99));
					} else {

						for (int q = 0; q < jsonArray.length(); q++) {
							JSONObject myjsonObjectInner = jsonArray
									.optJSONObject(q);

							// top right ad data fetch
							top_right_app_data = new HomeTopRightAppClass();

							String s_name = myjsonObjectInner
									.optString("app_name");
							String s_pakage_name = myjsonObjectInner
									.optString("package_name");
							String s_icon_url = myjsonObjectInner
									.optString("app_icon");

							// Skips this app's own package, as the top header fetch does.
							if (!top_right_app_pakage_name.equals(s_pakage_name)) {
								// set value in class
								top_right_app_data.app_name = s_name;
								top_right_app_data.app_pakage_name = s_pakage_name;
								top_right_app_data.app_icon_url = s_icon_url;

								// add class to array list
								array_top_right_app.add(top_right_app_data);
							}

						}
						// send msg
						data_handler.sendMessage(data_handler
								.obtainMessage(2));

					}

				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String token) {

		}
	}
}
