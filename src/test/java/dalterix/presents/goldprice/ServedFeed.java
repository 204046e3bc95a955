/*
 * Runs a loopback HTTP server over a temporary folder and points the JVM's http proxy at it, so
 * the app's fixed feed and image URLs are answered from that folder. It also cuts the device
 * network and queries golddb. As a JUnit rule it gets a fresh folder for each test. After each
 * test it stops the server and clears the proxy properties.
 */
package dalterix.presents.goldprice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import feedserver.FeedServer;

/**
 * Serves a feed through the stubs/ stand-in, with the JVM's proxy pointed at it as the start
 * command points it, and reads what the app stored.
 */
public class ServedFeed extends TemporaryFolder {
	private HttpServer server;

	/** Serves the files of a folder. */
	public void serve(Path folder) throws IOException {
		// Port 0 picks a free port, which is read back below for the proxy setting.
		server = FeedServer.start(0, folder);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Serves a feed of these &lt;city&gt; elements, and the ad image. */
	public void serve(String cities) throws IOException {
		Path folder = getRoot().toPath();
		// Only the first call copies the ad image and starts the server. Later calls only rewrite
		// the feed, which the server reads again on each request.
		if (server == null) {
			Files.createDirectories(folder.resolve("images"));
			Files.copy(Paths.get("stubs/www/images/adds.png"), folder.resolve("images/adds.png"));
			serve(folder);
		}
		// Through a proxy, the app's request carries an absolute URI whose path is this one.
		Path feed = folder.resolve("finance/gold_rates/gold-price-update.xml");
		Files.createDirectories(feed.getParent());
		Files.writeString(feed, "<cities>" + cities + "</cities>");
	}

	/** Leaves the feed unreachable. */
	public void stop() {
		server.stop(0);
	}

	public static String city(String name, String gold, String silver, String silverPrevious) {
		return "<city><city-name>" + name + "</city-name><gold-price-current>" + gold
				+ "</gold-price-current><gold-price-previous>0</gold-price-previous><silver-price-current>"
				+ silver + "</silver-price-current><silver-price-previous>" + silverPrevious
				+ "</silver-price-previous></city>";
	}

	/** Takes the device's network away. */
	public static void offline() {
		// A null active network makes ConnectionDetector report no connection for the rest of the
		// test.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The rows of a query on golddb, their columns joined by spaces. */
	public static List<String> stored(String sql) {
		List<String> rows = new ArrayList<>();
		try (Cursor cursor = RuntimeEnvironment.getApplication()
				.openOrCreateDatabase("golddb", Context.MODE_PRIVATE, null).rawQuery(sql, null)) {
			while (cursor.moveToNext()) {
				List<String> columns = new ArrayList<>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					columns.add(cursor.getString(i));
				}
				rows.add(String.join(" ", columns));
			}
		}
		return rows;
	}

	@Override
	protected void after() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		super.after();
	}
}
