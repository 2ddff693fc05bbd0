/*
 * Stand-in for the game's REST cloud backend (a Bmob-style REST API), which is a hosted service
 * this build cannot reach. It serves, for real and in memory, every call that the
 * com.fenvabex.bmob.service.Bmob*Sevice classes make:
 *   GET    /1/classes/<Table>?where=...&count=1&order=...&skip=...&limit=...  -> {"results":[...]} (+ "count")
 *   GET    /1/classes/<Table>/<objectId>   -> the object, or 404 when unknown
 *   POST   /1/classes/<Table>              -> 201 {"objectId","createdAt"}
 *   PUT    /1/classes/<Table>/<objectId>   -> {"updatedAt"} (404 when unknown)
 *   POST   /1/batch {"requests":[{method,path,body}...]} -> [{"success":{...}} | {"error":{...}}...]
 * where: equality and $gt $gte $lt $lte $ne (a missing field counts as not equal) $in $nin.
 * It listens on the loopback address only and keeps nothing on disk. The services send the where
 * JSON unencoded in the query ({ " $ as they are), which com.sun.net.httpserver refuses (its
 * request-line check answers 400), so this server reads HTTP/1.1 itself over a plain socket.
 *
 * Start: java stubs/backendserver/BackendServer.java [PORT]   (default 8090; JDK only)
 * then run the game with -Dbackend.url=http://127.0.0.1:PORT
 */
package backendserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

	/** Table name -> objectId -> object (insertion order kept). */
	private final Map<String, Map<String, Map<String, Object>>> tables = new LinkedHashMap<String, Map<String, Map<String, Object>>>();
	private final AtomicLong nextId = new AtomicLong(1);
	private final ServerSocket serverSocket;
	private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend-stand-in");
		t.setDaemon(true);
		return t;
	});
	/** Every request line served, in order ("GET /1/classes/_User/x"), for a look at what was called. */
	public final List<String> requests = new ArrayList<String>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		BackendServer server = start(port);
		System.out.println("Backend stand-in listening on " + server.baseUrl() + " (tables at /1/classes/<Table>, batch at /1/batch)");
	}

	/** Starts a server on 127.0.0.1 at the port (0: any free port). */
	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer(port);
		Thread acceptor = new Thread(server::acceptLoop, "backend-stand-in-accept");
		acceptor.start();
		return server;
	}

	private BackendServer(int port) throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		workers.shutdownNow();
	}

	/** Stores an object as given (it keeps its objectId, or gets a new one); returns the objectId. */
	public synchronized String put(String table, Map<String, Object> object) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(object);
		if (copy.get("objectId") == null) {
			copy.put("objectId", newId());
		}
		String now = now();
		copy.putIfAbsent("createdAt", now);
		copy.putIfAbsent("updatedAt", now);
		table(table).put((String) copy.get("objectId"), copy);
		return (String) copy.get("objectId");
	}

	/** The stored object, or null. */
	public synchronized Map<String, Object> get(String table, String objectId) {
		return table(table).get(objectId);
	}

	/** All objects of a table, in insertion order. */
	public synchronized List<Map<String, Object>> all(String table) {
		return new ArrayList<Map<String, Object>>(table(table).values());
	}

	private Map<String, Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new LinkedHashMap<String, Map<String, Object>>());
	}

	private String newId() {
		return String.format("%010x", nextId.getAndIncrement());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	// ------------------------------------------------------------------ HTTP

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				workers.execute(() -> serve(socket));
			} catch (IOException e) {
				// closed
			} catch (java.util.concurrent.RejectedExecutionException e) {
				return;
			}
		}
	}

	private static final class Reply {
		final int status;
		final Object body;

		Reply(int status, Object body) {
			this.status = status;
			this.body = body;
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(15000);
			InputStream in = s.getInputStream();
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.isEmpty()) {
				return;
			}
			int length = 0;
			String line;
			// Every header other than Content-Length is read and dropped, so no application id or
			// REST key is checked, unlike the hosted Bmob REST API, which rejects requests that
			// lack them.
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(line.substring(colon + 1).trim());
				}
			}
			byte[] body = in.readNBytes(length);
			String[] parts = requestLine.split(" ");
			Reply reply;
			try {
				reply = handle(parts[0], parts.length > 1 ? parts[1] : "/", new String(body, StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				reply = error(400, 107, "bad request: " + e.getMessage());
			}
			byte[] out = Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
			OutputStream os = s.getOutputStream();
			String head = "HTTP/1.1 " + reply.status + " " + (reply.status < 300 ? "OK" : "Error") + "\r\n"
					+ "Content-Type: application/json; charset=utf-8\r\n"
					+ "Content-Length: " + out.length + "\r\n"
					+ "Connection: close\r\n\r\n";
			os.write(head.getBytes(StandardCharsets.ISO_8859_1));
			os.write(out);
			os.flush();
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		if (c == -1 && line.size() == 0) {
			return null;
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	private static Reply error(int status, int code, String message) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("code", code);
		body.put("error", message);
		return new Reply(status, body);
	}

	synchronized Reply handle(String method, String target, String body) {
		synchronized (requests) {
			requests.add(method + " " + target);
		}
		String path = target;
		String query = "";
		int q = target.indexOf('?');
		if (q >= 0) {
			path = target.substring(0, q);
			query = target.substring(q + 1);
		}
		if (path.equals("/1/batch") && method.equals("POST")) {
			return batch(body);
		}
		String[] segments = path.split("/");
		// "", "1", "classes", Table[, objectId]
		if (segments.length < 4 || !segments[1].equals("1") || !segments[2].equals("classes")) {
			return error(404, 404, "no such path: " + path);
		}
		String table = decode(segments[3]);
		String objectId = segments.length > 4 ? decode(segments[4]) : null;
		switch (method) {
		case "GET":
			return objectId == null ? find(table, parseQuery(query)) : getOne(table, objectId);
		case "POST":
			return insert(table, Json.object(body));
		case "PUT":
			return objectId == null ? error(400, 105, "objectId missing") : update(table, objectId, Json.object(body));
		case "DELETE":
			return objectId == null || table(table).remove(objectId) == null ? error(404, 101, "object not found")
					: new Reply(200, map("msg", "ok"));
		default:
			return error(405, 405, "method not allowed");
		}
	}

	private Reply getOne(String table, String objectId) {
		Map<String, Object> object = table(table).get(objectId);
		return object == null ? error(404, 101, "object not found for " + objectId) : new Reply(200, object);
	}

	private Reply insert(String table, Map<String, Object> object) {
		object.remove("objectId");
		object.remove("createdAt");
		object.remove("updatedAt");
		String id = put(table, object);
		Map<String, Object> reply = map("objectId", id);
		reply.put("createdAt", get(table, id).get("createdAt"));
		return new Reply(201, reply);
	}

	private Reply update(String table, String objectId, Map<String, Object> changes) {
		Map<String, Object> object = table(table).get(objectId);
		if (object == null) {
			return error(404, 101, "object not found for " + objectId);
		}
		changes.remove("objectId");
		changes.remove("createdAt");
		object.putAll(changes);
		object.put("updatedAt", now());
		return new Reply(200, map("updatedAt", object.get("updatedAt")));
	}

	@SuppressWarnings("unchecked")
	private Reply batch(String body) {
		List<Object> requests = (List<Object>) Json.object(body).get("requests");
		List<Object> results = new ArrayList<Object>();
		for (Object r : requests) {
			Map<String, Object> request = (Map<String, Object>) r;
			Object subBody = request.get("body");
			Reply reply = handle((String) request.get("method"), (String) request.get("path"),
					subBody == null ? "{}" : Json.write(subBody));
			results.add(map(reply.status < 300 ? "success" : "error", reply.body));
		}
		return new Reply(200, results);
	}

	@SuppressWarnings("unchecked")
	private Reply find(String table, Map<String, String> params) {
		Map<String, Object> where = params.containsKey("where") ? Json.object(params.get("where")) : new LinkedHashMap<String, Object>();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> object : table(table).values()) {
			if (matches(object, where)) {
				found.add(object);
			}
		}
		if (params.containsKey("order")) {
			Comparator<Map<String, Object>> order = null;
			for (String key : params.get("order").split(",")) {
				key = key.trim();
				final boolean descending = key.startsWith("-");
				final String field = descending ? key.substring(1) : key;
				Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(field), b.get(field));
				if (descending) {
					c = c.reversed();
				}
				order = order == null ? c : order.thenComparing(c);
			}
			if (order != null) {
				found.sort(order);
			}
		}
		int count = found.size();
		int skip = params.containsKey("skip") ? Integer.parseInt(params.get("skip")) : 0;
		int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 100;
		List<Object> results = new ArrayList<Object>();
		for (int i = Math.max(skip, 0); i < found.size() && results.size() < limit; i++) {
			results.add(found.get(i));
		}
		Map<String, Object> reply = map("results", results);
		if ("1".equals(params.get("count"))) {
			reply.put("count", count);
		}
		return new Reply(200, reply);
	}

	@SuppressWarnings("unchecked")
	private static boolean matches(Map<String, Object> object, Map<String, Object> where) {
		for (Map.Entry<String, Object> condition : where.entrySet()) {
			Object value = object.get(condition.getKey());
			Object wanted = condition.getValue();
			if (wanted instanceof Map) {
				for (Map.Entry<String, Object> op : ((Map<String, Object>) wanted).entrySet()) {
					if (!test(op.getKey(), value, op.getValue())) {
						return false;
					}
				}
			} else if (!same(value, wanted)) {
				return false;
			}
		}
		return true;
	}

	private static boolean test(String op, Object value, Object operand) {
		switch (op) {
		case "$ne":
			return !same(value, operand);
		case "$in":
			return value != null && ((List<?>) operand).stream().anyMatch(o -> same(value, o));
		case "$nin":
			return value == null || ((List<?>) operand).stream().noneMatch(o -> same(value, o));
		case "$exists":
			return (value != null) == Boolean.TRUE.equals(operand);
		case "$gt":
			return value != null && compare(value, operand) > 0;
		case "$gte":
			return value != null && compare(value, operand) >= 0;
		case "$lt":
			return value != null && compare(value, operand) < 0;
		case "$lte":
			return value != null && compare(value, operand) <= 0;
		default:
			throw new IllegalArgumentException("unknown operator " + op);
		}
	}

	private static boolean same(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return a == null ? b == null : a.equals(b);
	}

	/** Numbers by value, anything else by its text; a missing value sorts first. */
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	/** Query parameters; each value percent-decoded (the services send some raw, some encoded). */
	private static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(key), decode(value));
		}
		return params;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	// ------------------------------------------------------------------ JSON

	/** A small JSON reader and writer: objects keep their key order; integral numbers are Longs. */
	static final class Json {

		private final String text;
		private int pos;

		private Json(String text) {
			this.text = text;
		}

		@SuppressWarnings("unchecked")
		static Map<String, Object> object(String text) {
			if (text == null || text.trim().isEmpty()) {
				return new LinkedHashMap<String, Object>();
			}
			Json json = new Json(text);
			Object value = json.value();
			json.space();
			if (json.pos != text.length() || !(value instanceof Map)) {
				throw new IllegalArgumentException("not a JSON object: " + text);
			}
			return (Map<String, Object>) value;
		}

		private void space() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		private char next() {
			space();
			if (pos >= text.length()) {
				throw new IllegalArgumentException("JSON ends early");
			}
			return text.charAt(pos);
		}

		private void expect(char c) {
			if (next() != c) {
				throw new IllegalArgumentException("expected '" + c + "' at " + pos + " in " + text);
			}
			pos++;
		}

		private Object value() {
			char c = next();
			if (c == '{') {
				pos++;
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				if (next() == '}') {
					pos++;
					return map;
				}
				while (true) {
					String key = string();
					expect(':');
					map.put(key, value());
					if (next() == ',') {
						pos++;
						continue;
					}
					expect('}');
					return map;
				}
			}
			if (c == '[') {
				pos++;
				List<Object> list = new ArrayList<Object>();
				if (next() == ']') {
					pos++;
					return list;
				}
				while (true) {
					list.add(value());
					if (next() == ',') {
						pos++;
						continue;
					}
					expect(']');
					return list;
				}
			}
			if (c == '"') {
				return string();
			}
			if (text.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (text.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (text.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			int start = pos;
			while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			String number = text.substring(start, pos);
			if (number.isEmpty()) {
				throw new IllegalArgumentException("unexpected '" + c + "' at " + start + " in " + text);
			}
			if (number.matches("-?\\d+")) {
				return Long.parseLong(number);
			}
			return Double.parseDouble(number);
		}

		private String string() {
			expect('"');
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = text.charAt(pos++);
				if (c == '"') {
					return sb.toString();
				}
				if (c == '\\') {
					char e = text.charAt(pos++);
					switch (e) {
					case 'n': sb.append('\n'); break;
					case 't': sb.append('\t'); break;
					case 'r': sb.append('\r'); break;
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'u':
						sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
						pos += 4;
						break;
					default: sb.append(e);
					}
				} else {
					sb.append(c);
				}
			}
		}

		static String write(Object value) {
			StringBuilder sb = new StringBuilder();
			write(sb, value);
			return sb.toString();
		}

		@SuppressWarnings("unchecked")
		private static void write(StringBuilder sb, Object value) {
			if (value == null) {
				sb.append("null");
			} else if (value instanceof Map) {
				sb.append('{');
				boolean first = true;
				for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
					if (!first) {
						sb.append(',');
					}
					first = false;
					writeString(sb, e.getKey());
					sb.append(':');
					write(sb, e.getValue());
				}
				sb.append('}');
			} else if (value instanceof List) {
				sb.append('[');
				boolean first = true;
				for (Object o : (List<Object>) value) {
					if (!first) {
						sb.append(',');
					}
					first = false;
					write(sb, o);
				}
				sb.append(']');
			} else if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !((Double) value).isInfinite()) {
				sb.append(((Double) value).longValue());
			} else if (value instanceof Number || value instanceof Boolean) {
				sb.append(value);
			} else {
				writeString(sb, String.valueOf(value));
			}
		}

		private static void writeString(StringBuilder sb, String s) {
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
				}
			}
			sb.append('"');
		}
	}
}
