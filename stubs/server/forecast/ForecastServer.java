// Stand-in for the OpenWeatherMap 2.5 forecast service (GET /data/2.5/forecast), which no machine here
// reaches. It computes its answers: the city by name (q=Name,it) from its own table of Italian
// cities, the same names as data/cities.txt, or the nearest one to lat and lon; then cnt entries
// (default 40) every 3 hours from the current UTC 3-hour slot, with a temperature in °C (units=metric),
// a humidity in % and a condition code of the app's table that vary with place and time. An unknown
// city gets a 404 as the service gives. start() points the JVM's HTTP proxy at this server, so the
// app's requests for the service's address arrive here; stop() undoes it.
package forecast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ForecastServer {
    private static final String[] NAMES = {"Roma", "Milano", "Napoli", "Torino", "Palermo", "Genova",
            "Bologna", "Firenze", "Bari", "Catania", "Venezia", "Verona", "Messina", "Padova", "Trieste",
            "Brescia", "Parma", "Modena", "Perugia", "Cagliari", "Ancona", "Trento", "Aosta", "Pescara",
            "Potenza"};
    private static final double[][] COORDS = {{41.8933, 12.4829}, {45.4643, 9.1895}, {40.8522, 14.2681},
            {45.0705, 7.6868}, {38.1157, 13.3615}, {44.4072, 8.9340}, {44.4938, 11.3426}, {43.7696, 11.2558},
            {41.1177, 16.8512}, {37.5023, 15.0873}, {45.4408, 12.3155}, {45.4384, 10.9916}, {38.1938, 15.5540},
            {45.4064, 11.8768}, {45.6495, 13.7768}, {45.5416, 10.2118}, {44.8015, 10.3279}, {44.6471, 10.9252},
            {43.1107, 12.3908}, {39.2238, 9.1217}, {43.6158, 13.5189}, {46.0679, 11.1211}, {45.7370, 7.3201},
            {42.4618, 14.2161}, {40.6404, 15.8056}};
    // The condition groups of the app's code table: sun, sun and clouds, clouds, rain, fog, snow.
    private static final int[][] CODES = {{800}, {801}, {802, 803, 804}, {500, 501, 502, 503, 504, 520, 521, 522, 531},
            {701, 711, 721, 731, 741, 751, 761, 762, 771, 781}, {511, 600, 601, 602, 611, 612, 615, 616, 620, 621, 622}};
    private static final int SLOT = 3 * 3600;

    private final HttpServer server;

    public ForecastServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int city = -1;
        if (!exchange.getRequestURI().getPath().equals("/data/2.5/forecast")) {
            reply(exchange, 404, "{\"cod\":\"404\",\"message\":\"Internal error\"}");
            return;
        } else if (query.containsKey("q")) {
            String name = query.get("q").split(",")[0].trim();
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equalsIgnoreCase(name)) city = i;
            }
        } else if (query.containsKey("lat") && query.containsKey("lon")) {
            city = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
        } else {
            reply(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
            return;
        }
        if (city < 0) {
            reply(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        int cnt = query.containsKey("cnt") ? Integer.parseInt(query.get("cnt")) : 40;
        reply(exchange, 200, forecast(city, cnt, System.currentTimeMillis() / 1000));
    }

    private static int nearest(double lat, double lon) {
        int best = 0;
        for (int i = 1; i < NAMES.length; i++) {
            if (distance(i, lat, lon) < distance(best, lat, lon)) best = i;
        }
        return best;
    }

    private static double distance(int city, double lat, double lon) {
        double dLat = COORDS[city][0] - lat;
        double dLon = (COORDS[city][1] - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    /** The list starts at the 3-hour UTC slot that holds now. */
    static String forecast(int city, int cnt, long now) {
        double lat = COORDS[city][0];
        StringBuilder list = new StringBuilder();
        for (int k = 0; k < cnt; k++) {
            long dt = (now / SLOT + k) * SLOT;
            long slot = dt / SLOT;
            long day = dt / 86400;
            int hour = (int) (dt % 86400 / 3600);
            // The weather of a day changes with the city and the day, and once more in the evening.
            int group = (int) ((day * 5 + city * 3 + (hour >= 18 ? 2 : 0)) % CODES.length);
            int code = CODES[group][(int) ((slot + city) % CODES[group].length)];
            int humidity = 30 + (int) ((slot * 7 + day * 13 + city * 11) % 66);
            double temp = 24 - (lat - 37) * 1.3 + 5 * Math.sin(Math.PI * (hour - 8) / 12) - (group == 5 ? 10 : 0);
            list.append(k == 0 ? "" : ",").append(String.format(Locale.ROOT,
                    "{\"dt\":%d,\"main\":{\"temp\":%.2f,\"humidity\":%d},\"weather\":[{\"id\":%d}]}",
                    dt, temp, humidity, code));
        }
        return String.format(Locale.ROOT,
                "{\"cod\":\"200\",\"message\":0,\"cnt\":%d,\"list\":[%s],\"city\":{\"id\":%d,\"name\":\"%s\","
                        + "\"coord\":{\"lat\":%.4f,\"lon\":%.4f},\"country\":\"IT\"}}",
                cnt, list, city + 1, NAMES[city], lat, COORDS[city][1]);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
