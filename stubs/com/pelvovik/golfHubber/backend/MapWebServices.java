// Stand-in backend (replaces Google's map web services at maps.googleapis.com, which cannot be had here):
// geocoding by postal code (geocode/json?components=postal_code:<code>, from the table backend/postcodes.csv),
// directions between two points (directions/json?origin=lat,lng&destination=lat,lng: one route along the
// straight line, in Google's reply shape) and static map images (staticmap: a plain placeholder PNG).
package com.pelvovik.golfHubber.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves the geocoding, directions and static map paths of Google's Maps web services on a local
 * HTTP server, in the JSON shape Google uses. Unlike Google, it never reads or checks an API key,
 * so a request without one is answered instead of getting REQUEST_DENIED.
 */
final class MapWebServices {
    private MapWebServices() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = Backend.query(exchange);
        try {
            if (path.startsWith("/maps/api/geocode/")) {
                Backend.json(exchange, 200, geocode(params));
            } else if (path.startsWith("/maps/api/directions/")) {
                Backend.json(exchange, 200, directions(params));
            } else if (path.startsWith("/maps/api/staticmap")) {
                // A missing size gives a 400 by 400 image here, whereas Google's Static Maps API
                // requires the size parameter.
                String[] size = params.containsKey("size") ? params.get("size").split("x") : new String[]{"400", "400"};
                Backend.send(exchange, 200, "image/png", png(Math.min(640, Integer.parseInt(size[0].trim())),
                        Math.min(640, Integer.parseInt(size[1].trim()))));
            } else {
                Backend.json(exchange, 404, new JSONObject().put("status", "NOT_FOUND"));
            }
        } catch (Exception e) {
            Backend.json(exchange, 400, "{\"status\":\"INVALID_REQUEST\",\"error_message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    private static JSONObject geocode(Map<String, String> params) throws Exception {
        String code = null;
        // Only the postal_code component is read. An address parameter, which Google would
        // geocode, is ignored, so such a request gives ZERO_RESULTS.
        String components = params.get("components");
        if (components != null) {
            for (String c : components.split("\\|")) if (c.startsWith("postal_code:")) code = c.substring(12);
        }
        JSONArray results = new JSONArray();
        if (code != null) {
            String wanted = normal(code);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    MapWebServices.class.getResourceAsStream("/backend/postcodes.csv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("#") || line.trim().isEmpty()) continue;
                    String[] f = line.split("\\|");
                    if (!normal(f[0]).equals(wanted) || wanted.isEmpty()) continue;
                    results.put(new JSONObject()
                            .put("address_components", new JSONArray()
                                    .put(component(f[1], "route"))
                                    .put(component(f[2], "locality", "political"))
                                    .put(component(f[2], "postal_town"))
                                    .put(component(f[3], "administrative_area_level_2", "political"))
                                    .put(component(f[4], "country", "political"))
                                    .put(component(f[0], "postal_code")))
                            .put("formatted_address", f[1] + ", " + f[2] + " " + f[0] + ", " + f[4])
                            .put("geometry", new JSONObject().put("location", latLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]))))
                            .put("types", new JSONArray().put("street_address")));
                }
            }
        }
        return new JSONObject().put("results", results).put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    private static JSONObject directions(Map<String, String> params) throws Exception {
        double[] from = point(params.get("origin"));
        double[] to = point(params.get("destination"));
        // An origin or destination given as an address rather than as lat,lng gives NOT_FOUND
        // here, where Google would geocode it.
        if (from == null || to == null) return new JSONObject().put("status", "NOT_FOUND").put("routes", new JSONArray());
        int steps = 10;
        double[][] line = new double[steps + 1][];
        for (int i = 0; i <= steps; i++) {
            line[i] = new double[]{from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps};
        }
        long meters = Math.round(distance(from, to));
        // Distance is the great-circle length, and duration assumes a constant 50 km/h (about 13.9
        // m/s), so 10000 m gives 720 s, shown as 12 mins; Google measures both along roads.
        long seconds = Math.round(meters / (50 / 3.6));
        JSONObject leg = new JSONObject()
                .put("distance", new JSONObject().put("text", String.format(Locale.ENGLISH, "%.1f km", meters / 1000.0)).put("value", meters))
                .put("duration", new JSONObject().put("text", Math.max(1, seconds / 60) + " mins").put("value", seconds))
                .put("start_location", latLng(from[0], from[1])).put("end_location", latLng(to[0], to[1]))
                .put("steps", new JSONArray().put(new JSONObject()
                        .put("distance", new JSONObject().put("text", String.format(Locale.ENGLISH, "%.1f km", meters / 1000.0)).put("value", meters))
                        .put("duration", new JSONObject().put("text", Math.max(1, seconds / 60) + " mins").put("value", seconds))
                        .put("start_location", latLng(from[0], from[1])).put("end_location", latLng(to[0], to[1]))
                        .put("polyline", new JSONObject().put("points", encode(line)))
                        .put("html_instructions", "Head straight to the destination").put("travel_mode", "DRIVING")));
        JSONObject route = new JSONObject()
                .put("summary", "Straight line")
                .put("bounds", new JSONObject()
                        .put("northeast", latLng(Math.max(from[0], to[0]), Math.max(from[1], to[1])))
                        .put("southwest", latLng(Math.min(from[0], to[0]), Math.min(from[1], to[1]))))
                .put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", encode(line)));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
    }

    private static double[] point(String text) {
        if (text == null) return null;
        String[] p = text.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(double[] a, double[] b) {
        double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Google's encoded polyline format. */
    private static String encode(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, sb);
            encodeValue(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static JSONObject latLng(double lat, double lng) throws Exception {
        return new JSONObject().put("lat", lat).put("lng", lng);
    }

    private static JSONObject component(String name, String... types) throws Exception {
        JSONArray t = new JSONArray();
        for (String type : types) t.put(type);
        return new JSONObject().put("long_name", name).put("short_name", name).put("types", t);
    }

    private static String normal(String postcode) {
        return postcode.replaceAll("\\s+", "").toUpperCase(Locale.ENGLISH);
    }

    /** A plain light-grey PNG of the given size. */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(0xE5);
                raw.write(0xE3);
                raw.write(0xDF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
