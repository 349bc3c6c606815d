package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's servers on this machine (loopback only): the crash report server
 * (POST /report.php, answers "ok" unless told to refuse), the analytics collect endpoint
 * (POST /collect, answers 200) and an image host (GET of a path given to serve()). It keeps
 * every POST it gets, with its form fields, and counts the GETs of each path.
 */
public class LocalReceiver {
    /** One POST that arrived: its path and form fields. */
    public static class Post {
        public final String path;
        public final Map<String, String> fields = new HashMap<>();

        Post(String path, String body) throws IOException {
            this.path = path;
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    public volatile boolean refuseReports;
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> gets = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalReceiver() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The receiver's address followed by path, e.g. url("/report.php"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void serve(String path, byte[] body) {
        files.put(path, body);
    }

    public int getCount(String path) {
        return gets.getOrDefault(path, 0);
    }

    /** The POSTs to path so far, waiting up to timeoutMillis until there are at least count. */
    public List<Post> awaitPosts(String path, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (posts) {
            while (true) {
                List<Post> found = new ArrayList<>();
                for (Post post : posts) {
                    if (post.path.equals(path)) {
                        found.add(post);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (found.size() >= count || left <= 0) {
                    return found;
                }
                posts.wait(left);
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] answer = new byte[0];
        if ("POST".equals(exchange.getRequestMethod())) {
            Post post = new Post(path, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (posts) {
                posts.add(post);
                posts.notifyAll();
            }
            if (path.equals("/report.php")) {
                code = refuseReports ? 503 : 200;
                answer = (refuseReports ? "busy" : "ok").getBytes(StandardCharsets.UTF_8);
            } else if (!path.equals("/collect")) {
                code = 404;
            }
        } else {
            gets.merge(path, 1, Integer::sum);
            byte[] file = files.get(path);
            if (file != null) {
                answer = file;
            } else {
                code = 404;
            }
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
