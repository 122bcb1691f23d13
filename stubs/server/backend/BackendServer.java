// Stand-in for the app's backend server: answers each API path from JSON records, keeps uploads, logs requests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HTTP server on 127.0.0.1. Records {"path": data} answer {"code":200,"msg":"ok","data":data};
 * a record that is an object with "code" is sent as it is; an unknown path answers code 404.
 * Uploaded multipart files are kept in a temp folder; an upload to a path without a record answers {"fileName": stored name}.
 */
public class BackendServer {

    /** one logged request: method, path (without the leading "/") and its fields (query, form or multipart) */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields;

        Request(String method, String path, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Map<String, JsonElement> records = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final HttpServer server;
    private final Path uploads;
    private int uploadCount;

    /** json: the text of an object of records {"path": data}; port 0 takes a free port */
    public BackendServer(String json, int port) throws IOException {
        for (Map.Entry<String, JsonElement> record : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            records.put(record.getKey(), record.getValue());
        }
        uploads = Files.createTempDirectory("backend-uploads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** file: a JSON file of records {"path": data} */
    public BackendServer(File file, int port) throws IOException {
        this(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), port);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** the address to give the app as "server.url", e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** the folder that keeps the uploaded files under their stored names */
    public Path uploads() {
        return uploads;
    }

    /** the requests so far, oldest first */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** sets (or replaces) the record of a path; jsonData is the JSON text of its data */
    public void put(String path, String jsonData) {
        records.put(path, JsonParser.parseString(jsonData));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String fileName = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            fileName = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, fields));
        }

        JsonElement record = records.get(path);
        JsonObject answer;
        if (record != null && record.isJsonObject() && record.getAsJsonObject().has("code")) {
            answer = record.getAsJsonObject();
        } else if (record != null || fileName != null) {
            answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
            JsonObject stored = new JsonObject();
            stored.addProperty("fileName", fileName);
            answer.add("data", record != null ? record : stored);
        } else {
            answer = new JsonObject();
            answer.addProperty("code", 404);
            answer.addProperty("msg", "not found");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** reads the parts into fields (a file part: its stored name); keeps the files; gives the last stored name */
    private String parseMultipart(byte[] body, String boundary, Map<String, String> fields) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String stored = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    synchronized (this) {
                        stored = ++uploadCount + "_" + new File(file.group(1)).getName();
                    }
                    Files.write(uploads.resolve(stored), content);
                    fields.put(name.group(1), stored);
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
        return stored;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
