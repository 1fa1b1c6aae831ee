/*
 * Stand-in for the app's servers, whose hosts (ApiEndpoints, *.api.appsvc.example) can't be
 * reached: one small JDK-only HTTP server on 127.0.0.1. It decodes the requests with its own
 * implementation of the app's body formats (see boost.clean.utility.net.PayloadCodec), stores what
 * the app sends and answers update checks and placement requests.
 *
 * Run: java stubs/server/StubServer.java <port> <dataDir> [release.json]
 * (default release file: stubs/server/release.json). Point ApiEndpoints.getInstance()'s lists at
 * http://127.0.0.1:<port>/<any prefix>/update|func|crash|crash/report|feedback|xpp.
 * Routes, by the end of the path:
 *   POST .../crash, .../feedback, .../func  deflated JSON; stored
 *   POST .../crash/report                   multipart upload of a crash log; stored
 *   POST .../update                         deflated JSON u1..u12; stored; answered with
 *                                           Base64(deflate(json)) from the release
 *   POST .../xpp                            4-byte key + (deflate(json) XOR key stream); stored;
 *                                           answered with Base64(deflate(ids) XOR key stream)
 *   GET  .../<name>                         the file <dataDir>/<name> (APK, images)
 * Each decoded request is kept in memory (records(path)) and written to <dataDir>/<path>/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class StubServer {
    /** The placement fields the app reads from the placement answer. */
    private static final String[] PLACEMENTS = {"notify_recommend_ad", "fill_notify_recommend_ad",
            "notify_clean_result_ad", "fill_notify_clean_result_ad", "clean_result_ad",
            "fill_clean_result_ad", "battery_locker_ad", "fill_battery_locker_ad", "c", "gfl", "f_c",
            "f_gfl"};

    private final HttpServer http;
    private final File dataDir;
    private final File releaseFile;
    private volatile String release;
    private final Map<String, List<String>> records = new HashMap<>();

    /**
     * Starts serving at once. Port 0 picks a free port (see port()). releaseFile may be null when
     * the release is given with setRelease.
     */
    public StubServer(int port, File dataDir, File releaseFile) throws IOException {
        this.dataDir = dataDir;
        this.releaseFile = releaseFile;
        dataDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), new File(args[1]),
                new File(args.length > 2 ? args[2] : "stubs/server/release.json"));
        System.out.println("Stub server at " + server.url("/") + ", data in " + args[1]);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        http.stop(0);
    }

    /** The release JSON used instead of the release file (null: the file again). */
    public void setRelease(String json) {
        release = json;
    }

    /** Holds a file to serve at any path ending in /name. */
    public void putFile(String name, byte[] bytes) throws IOException {
        Files.write(new File(dataDir, name).toPath(), bytes);
    }

    /** The decoded requests received at this exact path, oldest first. */
    public synchronized List<String> records(String path) {
        return new ArrayList<>(records.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String answer;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                File file = new File(dataDir, path.substring(path.lastIndexOf('/') + 1));
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                    return;
                }
                status = 404;
                answer = "no file";
            } else if (path.endsWith("/crash/report")) {
                answer = crashLog(path, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (path.endsWith("/crash") || path.endsWith("/feedback") || path.endsWith("/func")) {
                store(path, null, inflate(body));
                answer = "stored";
            } else if (path.endsWith("/update")) {
                answer = update(path, inflate(body), exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.endsWith("/xpp")) {
                answer = placements(path, body);
            } else {
                status = 404;
                answer = "unknown path";
            }
        } catch (Exception e) {
            status = 400;
            answer = e.toString();
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        send(exchange, status, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Keeps the text in memory and writes it to <dataDir>/<path>/<n>.txt or /<fileName>. */
    private synchronized void store(String path, String fileName, String text) throws IOException {
        List<String> list = records.computeIfAbsent(path, p -> new ArrayList<>());
        list.add(text);
        File dir = new File(dataDir, path.replaceAll("^/+", "").replaceAll("[^A-Za-z0-9.-]", "_"));
        dir.mkdirs();
        String name = fileName == null ? (dir.list().length + 1) + ".txt" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the first part of a multipart/form-data body under its file name. */
    private String crashLog(String path, String contentType, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!boundary.find()) {
            throw new IOException("not multipart");
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("--" + boundary.group(1)));
        int end = text.indexOf("\r\n--" + boundary.group(1), start);
        if (start < 0 || end < 0) {
            throw new IOException("no part");
        }
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(0, start));
        String content = new String(body, start + 4, end - start - 4, StandardCharsets.UTF_8);
        store(path, name.find() ? name.group(1) : null, content);
        return "stored " + content.length();
    }

    /**
     * A newer release of the client's package gets the whole release (a relative apkLink made to
     * point back at this server); otherwise the answer names the current version only, and a
     * package without a release gets {}.
     */
    private String update(String path, String request, String host) throws IOException {
        store(path, null, request);
        String rel = release != null ? release
                : releaseFile != null && releaseFile.isFile() ? Files.readString(releaseFile.toPath()) : "{}";
        String json = "{}";
        String pkg = value(rel, "packageName");
        if (pkg != null && pkg.equals(value(request, "u4"))) {
            int vc = Integer.parseInt(value(rel, "vc"));
            if (vc > Integer.parseInt(value(request, "u1"))) {
                json = rel.replaceFirst("(\"apkLink\"\\s*:\\s*\")(/)", "$1http://" + host + "/");
            } else {
                json = "{\"vc\":" + vc + (value(rel, "vn") == null ? "" : ",\"vn\":" + value(rel, "vn")) + "}";
            }
        }
        return Base64.getEncoder().encodeToString(deflate(json));
    }

    /** Placement ids made of the requesting package (h16) and the field name. */
    private String placements(String path, byte[] body) throws Exception {
        int key = ((body[0] & 0xff) << 24) | ((body[1] & 0xff) << 16) | ((body[2] & 0xff) << 8) | (body[3] & 0xff);
        byte[] data = new byte[body.length - 4];
        System.arraycopy(body, 4, data, 0, data.length);
        String request = inflate(xor(data, key));
        store(path, null, request);
        String pkg = value(request, "h16");
        if (pkg == null || !pkg.startsWith("\"")) {
            throw new IOException("no package (h16)");
        }
        StringBuilder json = new StringBuilder("{");
        for (String field : PLACEMENTS) {
            json.append(json.length() > 1 ? "," : "").append('"').append(field).append("\":\"")
                    .append(pkg, 1, pkg.length() - 1).append('_').append(field).append('"');
        }
        return Base64.getEncoder().encodeToString(xor(deflate(json.append('}').toString()), key));
    }

    /** The raw JSON value (number, literal or quoted string) of a key of a flat JSON object. */
    private static String value(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key)
                + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[-0-9.eE+]+|true|false|null)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] xor(byte[] data, int key) {
        byte[] stream = new byte[data.length];
        new Random(key).nextBytes(stream);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= stream[i];
        }
        return data;
    }

    private static byte[] deflate(String s) {
        Deflater deflater = new Deflater();
        deflater.setInput(s.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static String inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("not a deflated body");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
