// Stand-in for the app's song server (the real one cannot be had): a small working replacement
// serving on this machine. Start it with: java stubs/songserver/SongServer.java [port]
// It issues tokens and refuses requests with a token it did not issue (HTTP 401), searches its
// own MIDI songs by title, sends a song as Base64, counts which track players chose as the
// melody line, and keeps error reports.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SongServer {
    record Song(int id, String title, byte[] midi) {}

    static final List<Song> songs = new ArrayList<>();
    static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** song id -> track -> how often it was chosen as the melody line */
    static final Map<Integer, Map<Integer, Integer>> stats = new ConcurrentHashMap<>();
    static final List<String> reports = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        int[] scale = {60, 62, 64, 65, 67, 69, 71, 72};
        int[] arpeggio = {60, 64, 67, 72, 67, 64, 60, 55};
        int[] fifths = {48, 55, 48, 55, 53, 48, 55, 48};
        songs.add(new Song(101, "Morning Scale", midi(scale, fifths, true)));
        songs.add(new Song(102, "Evening Arpeggio", midi(arpeggio, fifths, false)));
        songs.add(new Song(103, "Morning Bells", midi(arpeggio, scale, true)));
        stats.put(101, new ConcurrentHashMap<>(Map.of(2, 3, 1, 1)));

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", SongServer::handle);
        server.start();
        System.out.println("Song server on http://localhost:" + port + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            if (path.equals("/token")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                send(ex, 200, message(token));
                return;
            }
            if (path.equals("/reports")) {
                synchronized (reports) {
                    send(ex, 200, "[" + String.join(",", reports) + "]");
                }
                return;
            }
            if (!tokens.contains(p.getOrDefault("token", ""))) {
                send(ex, 401, message("invalid token"));
                return;
            }
            switch (path) {
                case "/search" -> {
                    String title = p.getOrDefault("title", "").toLowerCase();
                    List<String> found = new ArrayList<>();
                    for (Song s : songs) {
                        if (s.title().toLowerCase().contains(title)) {
                            found.add("{\"pageId\":" + s.id() + ",\"title\":" + quote(s.title()) + "}");
                        }
                    }
                    send(ex, 200, "[" + String.join(",", found) + "]");
                }
                case "/song" -> {
                    int id = Integer.parseInt(p.get("id"));
                    Song song = songs.stream().filter(s -> s.id() == id).findFirst().orElse(null);
                    if (song == null) {
                        send(ex, 404, message("no such song"));
                    } else {
                        send(ex, 200, message(Base64.getEncoder().encodeToString(song.midi())));
                    }
                }
                case "/stats" -> {
                    int song = Integer.parseInt(p.get("song"));
                    Map<Integer, Integer> counts = stats.computeIfAbsent(song, k -> new ConcurrentHashMap<>());
                    if (ex.getRequestMethod().equals("POST")) {
                        counts.merge(Integer.parseInt(p.get("track")), 1, Integer::sum);
                        send(ex, 200, message("ok"));
                    } else {
                        List<String> rows = new ArrayList<>();
                        new TreeMap<>(counts).forEach((track, count) ->
                                rows.add("{\"musicPath\":" + track + ",\"counter\":" + count + "}"));
                        send(ex, 200, "[" + String.join(",", rows) + "]");
                    }
                }
                case "/report" -> {
                    synchronized (reports) {
                        reports.add("{\"id\":" + Integer.parseInt(p.get("id")) + ",\"message\":" + quote(p.getOrDefault("message", "")) + "}");
                    }
                    send(ex, 200, message("ok"));
                }
                default -> send(ex, 404, message("not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 400, message(String.valueOf(e)));
        }
    }

    /** Query and form parameters together. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static String message(String text) {
        return "{\"message\":" + quote(text) + "}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A format 1 file: tempo track, melody (piano), bass, and optionally a drum track. */
    static byte[] midi(int[] melody, int[] bass, boolean drums) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<byte[]> tracks = new ArrayList<>();
        tracks.add(new byte[]{0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20});
        tracks.add(notes(0, 0, melody));
        tracks.add(notes(1, 33, bass));
        if (drums) {
            tracks.add(notes(9, 0, new int[]{36, 38, 36, 38}));
        }
        out.writeBytes(new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, (byte) tracks.size(), 0x01, (byte) 0xE0});
        for (byte[] t : tracks) {
            byte[] body = new byte[t.length + 4];
            System.arraycopy(t, 0, body, 0, t.length);
            System.arraycopy(new byte[]{0, (byte) 0xFF, 0x2F, 0}, 0, body, t.length, 4);
            out.writeBytes(new byte[]{'M', 'T', 'r', 'k', 0, 0, (byte) (body.length >> 8), (byte) body.length});
            out.writeBytes(body);
        }
        return out.toByteArray();
    }

    /** A program change, then each note a quarter note long (480 ticks: 0x83 0x60). */
    static byte[] notes(int channel, int program, int[] notes) {
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        t.writeBytes(new byte[]{0, (byte) (0xC0 | channel), (byte) program});
        for (int n : notes) {
            t.writeBytes(new byte[]{0, (byte) (0x90 | channel), (byte) n, 90, (byte) 0x83, 0x60, (byte) (0x80 | channel), (byte) n, 0});
        }
        return t.toByteArray();
    }
}
