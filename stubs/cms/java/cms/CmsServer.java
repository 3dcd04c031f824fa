// Stand-in for the app's CMS server (BaseUrls): serves the API paths the app calls, on 127.0.0.1.
package cms;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Ports 8201 (API under /v1_2/), 8205 (uploads under /ApiUps/), 9090 and 9091 all share one router.
 * /img/NAME.png answers a generated placeholder picture, /files/NAME an uploaded file.
 * Start alone: java -cp CLASSES:gson-2.8.9.jar cms.CmsServer [seed.json]
 */
public class CmsServer implements CmsServerMBean {
    public static final int[] PORTS = {8201, 8205, 9090, 9091};
    private static final String FILES = "http://upload.newsapp.example:8205/files/";
    private final Store store;
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    private CmsServer(Store store) {
        this.store = store;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/cms/seed.json");
        System.out.println("CMS stand-in on 127.0.0.1 ports " + Arrays.toString(PORTS));
    }

    public static CmsServer start(String seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), UTF_8)).getAsJsonObject();
        CmsServer cms = new CmsServer(new Store(seed));
        for (int port : PORTS) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", cms::handle);
            s.start();
            cms.servers.add(s);
        }
        return cms;
    }

    /** The check code user/getphonechecknum last issued to this phone, or null. */
    @Override
    public String checkCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceFirst("^/(v1_2/)?", "");
        byte[] body = readAll(x.getRequestBody());
        if (path.startsWith("img/")) {
            send(x, 200, "image/png", png(path));
            return;
        }
        if (path.startsWith("files/")) {
            byte[] f;
            synchronized (store) {
                f = files.get(path);
            }
            send(x, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
            return;
        }
        Map<String, String> p = form(x.getRequestURI().getRawQuery());
        String type = x.getRequestHeaders().getFirst("Content-Type");
        Function<Map<String, String>, JsonObject> route = store.routes.get(path);
        JsonObject res;
        try {
            synchronized (store) {
                if (type != null && type.startsWith("multipart/")) multipart(type, body, p);
                else if (body.length > 0) p.putAll(form(new String(body, UTF_8)));
                res = route == null ? Store.fail("no such endpoint: " + path) : route.apply(p);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Store.fail(e.toString());
        }
        if (route == null) System.err.println("CMS stand-in: no endpoint " + path);
        send(x, route == null ? 404 : 200, "application/json; charset=utf-8", res.toString().getBytes(UTF_8));
    }

    /** Stores the file parts (their urls go to p as "urls", comma separated) and puts the text parts in p. */
    private void multipart(String type, byte[] body, Map<String, String> p) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<String> urls = new ArrayList<>();
        for (String part : new String(body, ISO_8859_1).split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String h = part.substring(0, head), data = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = h.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (h.contains("filename=")) {
                String file = h.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                String key = "files/" + (files.size() + 1) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                files.put(key, data.getBytes(ISO_8859_1));
                urls.add(FILES + key.substring(6));
            } else {
                p.put(name, new String(data.getBytes(ISO_8859_1), UTF_8));
            }
        }
        p.put("urls", String.join(",", urls));
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
        return m;
    }

    /** A 320x180 picture of one light colour picked by the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[320 * 180];
        Arrays.fill(px, name.hashCode() & 0x7f7f7f | 0x808080);
        img.setRGB(0, 0, 320, 180, px, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }
}
