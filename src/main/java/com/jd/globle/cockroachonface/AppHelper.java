/*
 * Holds app-wide settings as mutable public statics: font asset file names, the interstitial ad
 * unit id read by FinalPage and FolderGridActivity, and store and promo endpoint strings.
 */
package com.jd.globle.cockroachonface;

import android.app.Application;

public class AppHelper extends Application {

	public static String roboto_font_path = "ROBOTO-MEDIUM.TTF";
	public static String font_path = "Aller_Rg.ttf";

	public static String admob_interstial_ad_unit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Ends at an empty id query parameter, so a package name must be appended before use.
	 */
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Studio";


	public static String home_static_url = "http://promo.example/ExampleStudio/homestatic.php";
	public static String market_app_url = "http://promo.example/ExampleStudio/PhotoWithGirl/topapp_left.php";
	public static String home_top_right_url = "http://promo.example/ExampleStudio/PhotoWithGirl/topapp_right.php";



}
