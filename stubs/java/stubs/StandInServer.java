package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the booking API server and the statistics server (not the real servers): prints
 * each request and answers &lt;dataDir&gt;&lt;path&gt;.json, with {server} replaced by its own base
 * URL, or the file &lt;dataDir&gt;&lt;path&gt;, else 404.
 */
public class StandInServer implements HttpHandler {

	private final HttpServer server;
	private final File dataDir;

	public StandInServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
	}

	/** @return the base URL, such as http://127.0.0.1:8099 */
	public String start() {
		server.start();
		return baseUrl();
	}

	public void stop() {
		server.stop(0);
	}

	private String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println(exchange.getRequestMethod() + " " + path + " auth=" + exchange.getRequestHeaders().getFirst("Authorization")
				+ " body=" + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		File json = new File(dataDir, path + ".json");
		File file = new File(dataDir, path);
		byte[] answer = null;
		if (json.isFile()) {
			answer = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8).replace("{server}", baseUrl())
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		} else if (file.isFile()) {
			answer = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (answer != null) {
				out.write(answer);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Arguments: port (0 for a free one), data folder. */
	public static void main(String[] args) throws IOException {
		System.out.println("stand-in server at " + new StandInServer(Integer.parseInt(args[0]), new File(args[1])).start());
	}
}
