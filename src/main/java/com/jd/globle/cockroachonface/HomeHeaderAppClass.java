/*
 * Holds one app's name, package and icon URL, defaulting to empty strings.
 */
package com.jd.globle.cockroachonface;

public class HomeHeaderAppClass {

	public String app_name = "", app_pakage_name = "";
	public String app_icon_url = "";

}
