package com.galravik.business;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the stand-in backend (stubs/api_server.py) with the shipped data on 127.0.0.1:8081 around
 * each test, so every test starts from the same state; {@link #get} reads what the app changed.
 */
public class ApiServer extends ExternalResource {
    private Process process;
    private HttpServer failing;
    private final File more = new File("target/more-data.json");

    @Override
    protected void before() throws Exception {
        start("stubs/data.json");
    }

    private void start(String dataFile) throws Exception {
        process = new ProcessBuilder("python3", "stubs/api_server.py", dataFile)
                .redirectErrorStream(true).redirectOutput(new File("target/api_server.log")).start();
        for (int i = 0; i < 200; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 8081)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException("stubs/api_server.py did not start: see target/api_server.log");
    }

    @Override
    protected void after() {
        stop();
        more.delete();
    }

    /** Takes the server down, as when the backend can't be reached. */
    public void stop() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
    }

    /**
     * Restarts the server on the data file with {@code count} more copies of the item at
     * {@code index} of a kind, each with a new {@code idKey} above the largest there.
     */
    public void serveMore(String kind, int index, String idKey, int count) throws Exception {
        JSONObject data = new JSONObject(Files.readString(Path.of(more.exists() ? more.getPath() : "stubs/data.json")));
        JSONArray items = data.getJSONArray(kind);
        int id = 0;
        for (int i = 0; i < items.length(); i++) {
            id = Math.max(id, items.getJSONObject(i).getInt(idKey));
        }
        for (int i = 1; i <= count; i++) {
            items.put(new JSONObject(items.getJSONObject(index).toString()).put(idKey, id + i));
        }
        Files.writeString(more.toPath(), data.toString());
        stop();
        start(more.getPath());
    }

    /** Puts a backend in the server's place that answers every request with this HTTP status. */
    public void answerAll(int status) throws IOException {
        stop();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        failing.start();
    }

    /** The body of GET http://127.0.0.1:8081/common/{path}. */
    public static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8081/common/" + path).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
