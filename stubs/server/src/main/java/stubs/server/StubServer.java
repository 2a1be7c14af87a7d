/*
 * StubServer: a stand-in for the eKYC backend, which can't be had here. It answers the HTTP calls
 * the SDK's client code makes (the Retrofit services in api and the KYC upload/confirm calls)
 * so that the SDK can be built and run against something: session tokens, language packs, model
 * files, the NFC antenna location picture, card and selfie uploads, and the confirm of a session.
 *
 * It can't read a card or compare faces. Where the real backend would answer with such a result,
 * this one answers only what it computes from the upload itself: the image's width, height and
 * byte size. Everything it receives is kept in memory, per session, and can be read back through
 * the public getters so that in-process tests can check it.
 *
 * JDK only (com.sun.net.httpserver, javax.imageio, java.security.MessageDigest). Settings:
 *   stub.port (system property) / STUB_SERVER_PORT (env)  port for main(), default 8089
 *   stub.data       data directory, default stubs/server/data relative to the working directory
 *   stub.nfcSalt    salt of the NFC request signature, default SIGNATURE_SALT_PLACEHOLDER
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public final class StubServer {
    private static final Pattern MODEL_FILE = Pattern.compile("(.+)-([^-]+)\\.bin");
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_]+(?:[.-][A-Za-z0-9_]+)*");
    private static final String OK = "{\"code\":0,\"message\":\"\"}";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dataDir = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    private final String nfcSalt = System.getProperty("stub.nfcSalt", "SIGNATURE_SALT_PLACEHOLDER");
    private final Map<String, Session> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private volatile Map<String, String> lastLanguageHeaders = Map.of();

    private record Reply(int status, String type, byte[] body) {}

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the loopback interface; port 0 picks any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The session created by get-token with this token, or null. */
    public Session session(String token) { return token == null ? null : sessions.get(token); }

    /** All sessions, in the order they were created. */
    public List<Session> sessions() {
        synchronized (sessions) { return new ArrayList<>(sessions.values()); }
    }

    /** How many times each model name was downloaded. */
    public Map<String, Integer> downloads() { return new HashMap<>(downloads); }

    /** The p93337, x-device-id and x-device-model headers of the last lang/get request. */
    public Map<String, String> lastLanguageHeaders() { return lastLanguageHeaders; }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("stub.port");
        if (port == null || port.isBlank()) port = System.getenv("STUB_SERVER_PORT");
        StubServer server = start(port == null || port.isBlank() ? 8089 : Integer.parseInt(port.trim()));
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Exception e) {
            reply = json(500, error(1, "internal error: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        // Taken from the raw request target: the client sometimes joins a base URL ending in "/"
        // with a path starting with "/", and URI would read "//api/..." as a host name.
        String target = ex.getRequestURI().toString();
        int mark = target.indexOf('?');
        String path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/{2,}", "/");
        Map<String, String> query = query(mark < 0 ? null : target.substring(mark + 1));
        Headers headers = ex.getRequestHeaders();
        return switch (ex.getRequestMethod() + " " + path) {
            case "POST /api/auth/get-token" -> getToken(headers.getFirst("Authorization"), body(ex));
            case "GET /lang/versions" -> languageVersions(query.get("language"));
            case "GET /lang/get" -> language(query.get("language"), headers);
            case "GET /api/sdk-model" -> modelList(query.get("os"));
            case "GET /api/sdk-model/download" -> modelDownload(query.get("name"), query.get("version"));
            case "POST /api/nfc/location" -> nfcLocation(multipart(ex));
            case "POST /api/kyc/id-card", "POST /api/kyc/selfie", "POST /api/kyc/confirm" -> kyc(ex, path);
            default -> json(404, error(2, "not found"));
        };
    }

    private Reply getToken(String authorization, byte[] body) throws IOException {
        if (authorization == null || authorization.isBlank()) return json(401, error(3, "missing authorization"));
        String request = new String(body, StandardCharsets.UTF_8);
        String token = UUID.randomUUID().toString();
        Session session = new Session(token, field(request, "flow"), field(request, "document_type"), request);
        sessions.put(token, session);
        String clientId = HexFormat.of().formatHex(digest("SHA-256", authorization)).substring(0, 8);
        return json(200, "{\"token\":" + str(token) + ",\"client_id\":" + str(clientId)
                + ",\"flow\":" + str(session.flow()) + ",\"document_type\":" + str(session.documentType()) + "}");
    }

    private Reply languageVersions(String language) throws IOException {
        Path file = languageFile(language);
        if (file == null) return json(404, error(2, "unknown language"));
        String pack = Files.readString(file);
        String modified = Files.getLastModifiedTime(file).toInstant().toString();
        return json(200, "{\"data\":[{\"version_id\":" + str(field(pack, "version_id"))
                + ",\"is_latest\":true,\"last_modified\":" + str(modified) + "}],\"error\":" + OK + "}");
    }

    private Reply language(String language, Headers headers) throws IOException {
        Map<String, String> received = new LinkedHashMap<>();
        for (String name : List.of("p93337", "x-device-id", "x-device-model")) {
            String value = headers.getFirst(name);
            if (value != null) received.put(name, value);
        }
        lastLanguageHeaders = Collections.unmodifiableMap(received);
        Path file = languageFile(language);
        if (file == null) return json(404, error(2, "unknown language"));
        return json(200, "{\"data\":" + Files.readString(file) + "}");
    }

    private Path languageFile(String language) {
        if (language == null || !language.matches("[A-Za-z_-]{1,20}")) return null;
        Path file = dataDir.resolve("lang").resolve(language + ".json");
        return Files.isRegularFile(file) ? file : null;
    }

    private Reply modelList(String os) throws IOException {
        List<String> models = new ArrayList<>();
        Path dir = dataDir.resolve("model");
        if ("android".equals(os) && Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                files.map(f -> f.getFileName().toString()).sorted().forEach(name -> {
                    Matcher m = MODEL_FILE.matcher(name);
                    if (m.matches()) models.add("{\"name\":" + str(m.group(1)) + ",\"version\":" + str(m.group(2)) + "}");
                });
            }
        }
        return json(200, "{\"data\":[" + String.join(",", models) + "]}");
    }

    private Reply modelDownload(String name, String version) throws IOException {
        if (name == null || version == null || !SAFE_NAME.matcher(name).matches()
                || !SAFE_NAME.matcher(version).matches()) return json(404, error(2, "unknown model"));
        Path file = dataDir.resolve("model").resolve(name + "-" + version + ".bin");
        if (!Files.isRegularFile(file)) return json(404, error(2, "unknown model"));
        byte[] bytes = Files.readAllBytes(file);
        downloads.merge(name, 1, Integer::sum);
        return new Reply(200, "application/octet-stream", bytes);
    }

    private Reply nfcLocation(Map<String, Multipart.Part> parts) throws IOException {
        Multipart.Part model = parts.get("model"), signature = parts.get("signature");
        String expected = model == null ? null
                : String.format("%032x", new BigInteger(1, digest("MD5", model.text() + nfcSalt)));
        if (signature == null || !signature.text().equals(expected)) return json(403, error(2, "bad signature"));
        byte[] png = Files.readAllBytes(dataDir.resolve("nfc").resolve("location.png"));
        return json(200, "{\"error\":" + OK + ",\"data\":{\"image\":"
                + str(Base64.getEncoder().encodeToString(png)) + "}}");
    }

    private Reply kyc(HttpExchange ex, String path) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Session session = session(token == null ? null : token.trim());
        if (session == null) return result(3, "invalid session", "null");
        if (path.endsWith("/confirm")) return result(0, "", session.confirm());
        Map<String, Multipart.Part> parts = multipart(ex);
        boolean card = path.endsWith("/id-card");
        Multipart.Part type = parts.get("type"), image = parts.get("image");
        if (card && type == null) return json(400, error(1, "missing field type"));
        Session.Image decoded = image == null ? null : decode(image.data());
        if (decoded == null) return result(4, "image could not be decoded", "null");
        if (!card) {
            session.putSelfie(decoded);
            return result(0, "", decoded.json());
        }
        session.putUpload(type.text(), decoded);
        return result(0, "", "{\"type\":" + str(type.text()) + "," + decoded.json().substring(1));
    }

    private static Session.Image decode(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            return image == null ? null : new Session.Image(bytes, image.getWidth(), image.getHeight());
        } catch (Exception e) {
            return null;
        }
    }

    // --- small helpers -------------------------------------------------------------------------

    private static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static Map<String, Multipart.Part> multipart(HttpExchange ex) throws IOException {
        return Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body(ex));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The string value of a top-level-looking "key":"value" in a JSON text, or null. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + str(message) + "}}";
    }

    private static Reply result(int code, String message, String data) {
        return json(200, "{\"error\":{\"code\":" + code + ",\"message\":" + str(message) + "},\"data\":" + data + "}");
    }

    private static Reply json(int status, String body) {
        return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON string literal (or null). */
    static String str(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return b.append('"').toString();
    }
}
