package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;

/**
 * Stand-in for the watch-face catalogue server, which can't be had here. It serves, on this
 * machine, the catalogue the watch-face tab downloads with Volley: {@code /watch_face/index.json}
 * tells when the catalogue last changed and which firmware versions its faces suit ({"time",
 * "fwList": [{"": version pattern}]}, the key the app reads), {@code /watch_face/watch_face.json}
 * lists the faces of a folder ({"list": [{"id", "author", "preview", "resource"}]}), and
 * {@code /watch_face/<file>} gives a face's preview image or .bin file. Each face is a
 * {@code <id>.bin} file of the folder, with an optional {@code <id>.png} preview. The app finds it
 * through its server-address setting (PreferenceStore.keyServerUrl, "pref_watch_face_server_url"),
 * which a test sets to {@link #getUrl()}.
 */
public final class StandInWatchFaceCatalogue {

    private final HttpServer server;
    private final File folder;
    private final String[] firmware;

    /**
     * Serves the faces of the folder, for watches of the given firmware version patterns ('%'
     * stands for any text), on a free port of the loopback address.
     */
    public StandInWatchFaceCatalogue(File folder, String... firmware) throws IOException {
        this.folder = folder;
        this.firmware = firmware;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/watch_face/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to store in the app's server setting. */
    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/watch_face/".length());
        byte[] body;
        String type;
        if (name.equals("index.json")) {
            body = index().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (name.equals("watch_face.json")) {
            body = list().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            File file = new File(folder, name);
            if (name.contains("/") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The time of the newest face (an ISO-8601 instant) and the firmware patterns. */
    private String index() {
        long time = 0L;
        for (File file : faces()) {
            time = Math.max(time, file.lastModified());
        }
        StringBuilder index = new StringBuilder("{\"time\":\"").append(Instant.ofEpochMilli(time)).append("\",\"fwList\":[");
        for (int i = 0; i < firmware.length; i++) {
            index.append(i > 0 ? "," : "").append("{\"\":\"").append(firmware[i]).append("\"}");
        }
        return index.append("]}").toString();
    }

    private File[] faces() {
        File[] files = folder.listFiles((dir, n) -> n.endsWith(".bin"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private String list() {
        StringBuilder list = new StringBuilder("{\"list\":[");
        boolean first = true;
        for (File file : faces()) {
            String id = file.getName().substring(0, file.getName().length() - ".bin".length());
            if (!first) {
                list.append(',');
            }
            first = false;
            list.append("{\"id\":\"").append(id).append("\",\"author\":\"\",\"preview\":\"")
                    .append(getUrl()).append("/watch_face/").append(id).append(".png\",\"resource\":\"")
                    .append(getUrl()).append("/watch_face/").append(file.getName()).append("\"}");
        }
        return list.append("]}").toString();
    }
}
