package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One session of the stand-in server: what get-token was asked and what was uploaded since. */
public final class Session {
    /** An upload that decoded as an image, with the numbers the server reports back for it. */
    record Image(byte[] bytes, int width, int height) {
        String json() {
            return "{\"width\":" + width + ",\"height\":" + height + ",\"size\":" + bytes.length + "}";
        }
    }

    private final String token;
    private final String flow;
    private final String documentType;
    private final String request;
    private final LinkedHashMap<String, Image> uploads = new LinkedHashMap<>();
    private Image selfie;
    private boolean confirmed;

    Session(String token, String flow, String documentType, String request) {
        this.token = token;
        this.flow = flow;
        this.documentType = documentType;
        this.request = request;
    }

    public String token() { return token; }
    public String flow() { return flow; }
    public String documentType() { return documentType; }
    /** The raw JSON body of the get-token request that created this session. */
    public String request() { return request; }

    /** Uploaded document images by type (FRONT, BACK, ...), in upload order. */
    public synchronized Map<String, byte[]> uploads() {
        Map<String, byte[]> out = new LinkedHashMap<>();
        uploads.forEach((type, image) -> out.put(type, image.bytes()));
        return out;
    }

    public synchronized byte[] selfie() { return selfie == null ? null : selfie.bytes(); }
    public synchronized boolean confirmed() { return confirmed; }

    synchronized void putUpload(String type, Image image) {
        uploads.remove(type); // a re-upload of the same type replaces the old one and moves to the end
        uploads.put(type, image);
    }

    synchronized void putSelfie(Image image) { selfie = image; }

    /** Marks the session confirmed and returns the data part of the confirm answer. */
    synchronized String confirm() {
        confirmed = true;
        List<String> docs = new ArrayList<>();
        uploads.forEach((type, image) ->
                docs.add("{\"type\":" + StubServer.str(type) + "," + image.json().substring(1)));
        return "{\"token\":" + StubServer.str(token) + ",\"flow\":" + StubServer.str(flow)
                + ",\"documents\":[" + String.join(",", docs) + "]"
                + ",\"selfie\":" + (selfie == null ? "null" : selfie.json()) + "}";
    }
}
