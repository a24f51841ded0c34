/*
 * Serves only as a namespace for AdData, which holds an app's name, description, icon and package,
 * plus two static lists shared across the process. The static setters replace a whole list and the
 * getters return the live list, so a caller that changes it changes the shared copy.
 */
package com.jd.globle.cockroachonface;

import java.util.ArrayList;

public class TapToStartActivity {

	public static class AdData {

		String app_name = "";
		String app_desc = "";
		String app_icon = "";
		String package_name = "";

		/**
		 * Created empty when the class loads, so the getters return an empty list until a setter
		 * stores another reference, which may be null.
		 */
		public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
		public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getApp_desc() {
			return app_desc;
		}

		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}

		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}

		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}
	}
}
