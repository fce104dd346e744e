/*
 * Stand-in for the online parameters server (params.example), which can't be had here: answers
 * /config.json?pkg=..&channel=.. on 127.0.0.1:80 with the parameters that the file given as its
 * argument configures for that package and channel ("pkg channel {json}" a line), and with an
 * empty body where none are. Run: java stubs/server/ParamsServer.java stubs/server/params.txt
 * It stops by itself after ten minutes.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ParamsServer {
	public static void main(String[] args) throws Exception {
		final Path file = Path.of(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/config.json", exchange -> {
			Map<String, String> query = query(exchange);
			String body = "";
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				String[] parts = line.trim().split("\\s+", 3);
				if (parts.length == 3 && parts[0].equals(query.get("pkg")) && parts[1].equals(query.get("channel"))) {
					body = parts[2];
				}
			}
			reply(exchange, body);
		});
		server.start();
		Thread.sleep(600_000);
		System.exit(0);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
