/*
 * Stand-in for the reverse geocoder (api.map.baidu.com), which can't be had here: answers
 * /geocoder?output=json&location=<lat>,<lng>&key=.. over TLS on 127.0.0.1:443 in the JSON shape
 * SItude reads, the province found from a small table of province boxes; a point in none of them
 * gets status NO_RESULT. Run: java stubs/server/GeocoderServer.java <keystore> <password>
 * It stops by itself after ten minutes.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GeocoderServer {
	// province, south, north, west, east; the first box that holds the point wins
	static final Object[][] PROVINCES = { { "北京市", 39.4, 41.1, 115.4, 117.5 }, { "上海市", 30.7, 31.9, 120.9, 122.0 },
			{ "浙江省", 27.0, 31.2, 118.0, 123.0 }, { "广东省", 20.2, 25.5, 109.7, 117.3 },
			{ "四川省", 26.0, 34.3, 97.3, 108.5 } };

	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/geocoder", exchange -> {
			String[] point = ParamsServer.query(exchange).getOrDefault("location", "").split(",");
			String body = "{\"status\":\"INVALID_PARAMETERS\"}";
			if (point.length == 2) {
				double lat = Double.parseDouble(point[0]);
				double lng = Double.parseDouble(point[1]);
				body = "{\"status\":\"NO_RESULT\"}";
				for (Object[] box : PROVINCES) {
					if (lat >= (Double) box[1] && lat <= (Double) box[2] && lng >= (Double) box[3] && lng <= (Double) box[4]) {
						body = "{\"status\":\"OK\",\"result\":{\"location\":{\"lat\":" + lat + ",\"lng\":" + lng
								+ "},\"formatted_address\":\"" + box[0] + "\",\"addressComponent\":{\"province\":\""
								+ box[0] + "\",\"city\":\"\",\"district\":\"\",\"street_number\":\"\"}}}";
						break;
					}
				}
			}
			ParamsServer.reply(exchange, body);
		});
		server.start();
		Thread.sleep(600_000);
		System.exit(0);
	}
}
