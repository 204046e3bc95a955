/*
 * Stand-in for the two outside servers the app calls, the price feed
 * (http://www.sify.com/finance/gold_rates/gold-price-update.xml) and the ad image
 * (http://ads.example/images/adds.png): a small loopback HTTP server that serves the files of a
 * folder by the request's path. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort, so its fixed addresses stay; a request through a proxy carries an absolute URI,
 * whose path is looked up under the folder.
 *
 * Usage: java stubs/feedserver/FeedServer.java PORT FOLDER
 */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

	public static HttpServer start(int port, Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
			if (!Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = Files.readAllBytes(file);
			// Not image/png: the app reads the ad with URL.getContent(), which gives an InputStream
			// only for a content type the JDK has no handler for.
			exchange.getResponseHeaders().set("Content-Type",
					file.toString().endsWith(".xml") ? "text/xml" : "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}
