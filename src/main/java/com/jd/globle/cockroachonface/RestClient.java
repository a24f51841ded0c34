package com.jd.globle.cockroachonface;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RestClient {

	private String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * Sends the request and keeps the body; 0 is GET, the only method the app uses.
	 */
	public void execute(int method) throws Exception {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// A failed connection throws to the caller and keeps the earlier response. An HTTP error
		// status does not throw; its body is kept.
		response = EntityUtils.toString(httpclient.execute(new HttpGet(url))
				.getEntity());
	}

	public String getResponse() {
		return response;
	}
}
