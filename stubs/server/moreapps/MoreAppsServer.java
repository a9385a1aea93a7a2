// Replacement for the more-apps server behind ApiService, which can't be had here. It answers
// GET /db/more_apps.php?store_type=<n> with the apps of that store type, highest rank first, from
// a fixed query that takes n as a parameter, here against an in-memory H2 database in MySQL mode
// whose table isl_more_apps is filled from more_apps.csv beside this file, and sends the rows as
// {"data":{"data":[{column: value, ...}, ...]}}; a store type that is no number gets HTTP 500.
// It also serves the icons under /icons/ that the rows link to. It listens on a free port of this
// machine: tests start it in-process and point the app at url() through the more_apps.url property.
package moreapps;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoreAppsServer {
    private final HttpServer server;
    private final Connection db;

    public MoreAppsServer() throws IOException, SQLException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        db = DriverManager.getConnection("jdbc:h2:mem:;MODE=MySQL");
        try (Statement statement = db.createStatement()) {
            statement.execute("CREATE TABLE isl_more_apps (app_name VARCHAR(100), app_info VARCHAR(255), "
                    + "app_link VARCHAR(255), app_icon_link VARCHAR(255), app_rank INT, store_type INT)");
        }
        load();
        server.createContext("/db/more_apps.php", this::query);
        server.createContext("/icons/", this::icon);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() throws SQLException {
        server.stop(0);
        db.close();
    }

    /** Fills the table from more_apps.csv; icon links there are relative to this server. */
    private void load() throws IOException, SQLException {
        try (BufferedReader csv = new BufferedReader(new InputStreamReader(
                MoreAppsServer.class.getResourceAsStream("more_apps.csv"), StandardCharsets.UTF_8));
             PreparedStatement insert = db.prepareStatement("INSERT INTO isl_more_apps VALUES (?, ?, ?, ?, ?, ?)")) {
            csv.readLine();
            for (String line; (line = csv.readLine()) != null; ) {
                String[] app = line.split(",");
                insert.setString(1, app[0]);
                insert.setString(2, app[1]);
                insert.setString(3, app[2]);
                insert.setString(4, url() + app[3]);
                insert.setInt(5, Integer.parseInt(app[4]));
                insert.setInt(6, Integer.parseInt(app[5]));
                insert.executeUpdate();
            }
        }
    }

    private void query(HttpExchange exchange) throws IOException {
        String storeType = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            String[] pair = parameter.split("=", 2);
            if (pair[0].equals("store_type") && pair.length == 2) {
                storeType = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        try (PreparedStatement statement = db.prepareStatement(
                "SELECT * FROM isl_more_apps WHERE store_type=? ORDER BY app_rank DESC")) {
            statement.setString(1, storeType);
            if (statement.execute()) {
                ResultSet result = statement.getResultSet();
                ResultSetMetaData columns = result.getMetaData();
                while (result.next()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 1; i <= columns.getColumnCount(); i++) {
                        row.put(columns.getColumnLabel(i).toLowerCase(), result.getString(i));
                    }
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            send(exchange, 500, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = new Gson().toJson(Collections.singletonMap("data", Collections.singletonMap("data", rows)));
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/icons/".length());
        try (InputStream icon = MoreAppsServer.class.getResourceAsStream("icons/" + name)) {
            if (icon == null || name.contains("/")) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/png", icon.readAllBytes());
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
