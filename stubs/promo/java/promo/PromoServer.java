/*
 * Stand-in for the promo server behind AppHelper's three URLs, which can't be had here. On
 * 127.0.0.1 at a free port it answers every .php path with the catalog file (one app a line:
 * name|package|icon file) as {"data":[{"app_name","package_name","app_icon"}]}, app_icon being
 * its own URL of the icon file, and serves those icon files from the catalog's folder.
 */
package promo;

import com.jd.globle.cockroachonface.AppHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class PromoServer {

	private final File catalog;
	private final HttpServer server;

	public PromoServer(File catalog) throws IOException {
		this.catalog = catalog;
		server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Points AppHelper's three URLs at this server, each keeping its own path.
	 */
	public void pointAppHelper() {
		AppHelper.home_static_url = url() + URI.create(AppHelper.home_static_url).getPath();
		AppHelper.market_app_url = url() + URI.create(AppHelper.market_app_url).getPath();
		AppHelper.home_top_right_url = url() + URI.create(AppHelper.home_top_right_url).getPath();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File icon = new File(catalog.getParentFile(), new File(path).getName());
		byte[] body;
		if (path.endsWith(".php")) {
			body = catalogJson().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
		} else if (icon.isFile()) {
			body = Files.readAllBytes(icon.toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String catalogJson() throws IOException {
		StringBuilder data = new StringBuilder();
		for (String line : Files.readAllLines(catalog.toPath(), StandardCharsets.UTF_8)) {
			String[] app = line.split("\\|");
			if (app.length < 3) {
				continue;
			}
			data.append(data.length() == 0 ? "" : ",")
					.append("{\"app_name\":").append(JSONObject.quote(app[0].trim()))
					.append(",\"package_name\":").append(JSONObject.quote(app[1].trim()))
					.append(",\"app_icon\":").append(JSONObject.quote(url() + "/" + app[2].trim()))
					.append("}");
		}
		return "{\"data\":[" + data + "]}";
	}
}
