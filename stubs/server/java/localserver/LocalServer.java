/*
 * Stand-in replacing the app's Laravel REST server (host/Service endpoints under
 * /laravel-5.2/public/api/v1/, page files under /laravel-5.2/public/image_download/), for tests
 * and local runs. It listens on 127.0.0.1 only, keeps everything in memory, seeds categories and
 * coloring pages from seed.json and the PNGs beside it, and computes every answer from what it
 * stores. Plain JDK HttpServer plus Gson.
 *
 * Data directory: system property "localserver.dir", default "stubs/server" (relative to the
 * working directory, i.e. the project root).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {
    static final String API = "/laravel-5.2/public/api/v1/";
    static final String PAGES = "/laravel-5.2/public/image_download/";
    private static final String JSON = "application/json; charset=utf-8";

    /** One multipart part: form field name, file name (null for a text part) and bytes. */
    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final File dir = new File(System.getProperty("localserver.dir", "stubs/server"));
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Store store;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            store = new Store(base, dir);
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1 on {@code port} (0 = a free port), seeds the data and starts serving. */
    public static LocalServer start(int port) {
        try {
            return new LocalServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** E.g. {@code http://127.0.0.1:54321}, no trailing slash. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Port from args[0] (default 8080); prints the base URL and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                Map<String, String> params = query(ex.getRequestURI().getRawQuery());
                Part image = null;
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                    for (Part part : multipart(readAll(ex.getRequestBody()), boundary(type))) {
                        if ("image".equals(part.name)) image = part;
                        else if (part.name != null) params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    }
                }
                Object answer = store.api(path.substring(API.length()), params, image);
                if (answer == null) error(ex, 404, "unknown endpoint");
                else send(ex, 200, JSON, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(PAGES)) {
                staticFile(ex, new File(dir, "image_download"), path.substring(PAGES.length()));
            } else if (path.startsWith("/categories/")) {
                staticFile(ex, new File(dir, "categories"), path.substring("/categories/".length()));
            } else if (path.startsWith("/uploads/")) {
                byte[] upload = store.file(path.substring("/uploads/".length()));
                if (upload == null) error(ex, 404, "not found");
                else send(ex, 200, "image/png", upload);
            } else {
                error(ex, 404, "not found");
            }
        } catch (IllegalArgumentException e) {
            error(ex, 400, String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void staticFile(HttpExchange ex, File folder, String name) throws IOException {
        File f = new File(folder, name);
        if (!f.isFile()) {
            error(ex, 404, "not found");
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
        }
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        send(ex, code, JSON, gson.toJson(Store.obj("error", message)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)").matcher(contentType);
        if (!m.find()) throw new IllegalArgumentException("multipart without boundary");
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** Splits a multipart/form-data body (RFC 7578) into its parts. */
    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf = {'\r', '\n'}, blankLine = {'\r', '\n', '\r', '\n'};
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new IllegalArgumentException("multipart boundary not found");
        while (true) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return parts; // close
            int lineEnd = indexOf(body, crlf, pos);
            int headEnd = lineEnd < 0 ? -1 : indexOf(body, blankLine, lineEnd);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) throw new IllegalArgumentException("malformed multipart body");
            String headers = headEnd > lineEnd ? new String(body, lineEnd + 2, headEnd - lineEnd - 2,
                    StandardCharsets.UTF_8) : "";
            String disposition = "";
            for (String header : headers.split("\r\n"))
                if (header.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disposition = header;
            parts.add(new Part(param(disposition, "name"), param(disposition, "filename"),
                    Arrays.copyOfRange(body, headEnd + 4, end)));
            pos = end + 2;
        }
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)[;:]\\s*" + key + "=(\"([^\"]*)\"|[^;\\s]*)").matcher(header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
