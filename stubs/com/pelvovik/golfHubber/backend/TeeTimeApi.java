// Stand-in backend (replaces the zest.golf tee-time booking API at cm.zest.golf and sandbox-cm.zest.golf, which
// cannot be had here): GET facilities?country=<name>, GET teetimes/<facilityId>/?bookingDate&players&holes (the
// free slots of the day, from the facility's opening hours and interval, priced per player), POST bookings
// (takes a free slot, answers data.bookingId) and DELETE bookings/<id> (frees it). Basic auth as the app sends it.
// The facilities come from the data file backend/facilities.json.
package com.pelvovik.golfHubber.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class TeeTimeApi {
    private static JSONArray facilities;
    /** Slot key ("<facilityId>|yyyy-MM-dd HH:mm") and tee-time id, both ways. */
    private static final Map<String, Integer> slotIds = new HashMap<>();
    private static final Map<Integer, String> slotsById = new HashMap<>();
    /** Booked slot key to booking id, and back. */
    private static final Map<String, String> booked = new HashMap<>();
    private static final Map<String, String> bookings = new HashMap<>();
    private static int nextBooking = 100001;

    private TeeTimeApi() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
            String method = exchange.getRequestMethod();
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                reply = fail("Unauthorized");
            } else if (method.equals("GET") && path.equals("facilities")) {
                reply = facilities(Backend.query(exchange).get("country"));
            } else if (method.equals("GET") && path.startsWith("teetimes/")) {
                reply = teeTimes(path.substring("teetimes/".length()).replace("/", ""), Backend.query(exchange));
            } else if (method.equals("POST") && path.equals("bookings")) {
                reply = book(new JSONObject(Backend.body(exchange)));
            } else if (method.equals("DELETE") && path.startsWith("bookings/")) {
                reply = cancel(path.substring("bookings/".length()));
            } else {
                status = 404;
                reply = fail("Not found");
            }
        } catch (Exception e) {
            status = 400;
            reply = fail(String.valueOf(e.getMessage()));
        }
        Backend.json(exchange, status, reply);
    }

    /**
     * Any Basic credentials whose decoded text holds a colon pass in this stub, unlike the live
     * service, which checks the account's user name and password.
     */
    private static boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) return false;
        try {
            return new String(Base64.getDecoder().decode(header.substring(6).trim()), "UTF-8").contains(":");
        } catch (Exception e) {
            return false;
        }
    }

    private static synchronized JSONArray all() throws Exception {
        if (facilities == null) {
            try (InputStream in = TeeTimeApi.class.getResourceAsStream("/backend/facilities.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                facilities = new JSONArray(out.toString("UTF-8"));
            }
        }
        return facilities;
    }

    private static JSONObject facility(int id) throws Exception {
        JSONArray all = all();
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
        return null;
    }

    private static JSONObject facilities(String country) throws Exception {
        JSONArray data = new JSONArray();
        JSONArray all = all();
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (country != null && (country.trim().equalsIgnoreCase(f.getString("country"))
                    || country.trim().equalsIgnoreCase(f.getString("countryCode")))) {
                data.put(new JSONObject().put("id", f.getInt("id")).put("name", f.getString("name"))
                        .put("address", f.getJSONObject("address")).put("country", f.getString("country")));
            }
        }
        return ok(data);
    }

    private static synchronized JSONObject teeTimes(String facilityId, Map<String, String> params) throws Exception {
        JSONObject f = facility(Integer.parseInt(facilityId));
        if (f == null) return fail("Unknown facility " + facilityId);
        Date day = day(params.get("bookingDate"));
        int players = params.containsKey("players") ? Integer.parseInt(params.get("players")) : 1;
        int holes = params.containsKey("holes") ? Integer.parseInt(params.get("holes")) : 18;
        if (players < 1 || players > 4) return fail("Players must be between 1 and 4");
        if (holes != 9 && holes != 18) return fail("Holes must be 9 or 18");
        double price = f.getDouble(holes == 9 ? "price9" : "price18");
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        JSONArray data = new JSONArray();
        int interval = f.getInt("interval");
        for (int m = minutes(f.getString("opens")); m <= minutes(f.getString("closes")); m += interval) {
            String time = String.format(Locale.ENGLISH, "%s %02d:%02d", date.format(day), m / 60, m % 60);
            String key = f.getInt("id") + "|" + time;
            if (booked.containsKey(key)) continue;
            data.put(new JSONObject().put("id", slotId(key)).put("time", time.replace(' ', 'T') + ":00")
                    .put("players", players).put("holes", holes).put("round", holes + " holes")
                    .put("pricing", new JSONArray().put(new JSONObject().put("price",
                            new JSONObject().put("amount", price).put("currency", f.getString("currency"))))));
        }
        return ok(data);
    }

    private static synchronized JSONObject book(JSONObject request) throws Exception {
        int facilityId = request.optInt("facilityId");
        JSONObject f = facility(facilityId);
        if (f == null) return fail("Unknown facility " + facilityId);
        String key = slotsById.get(request.optInt("teeId", -1));
        String teetime = request.optString("teetime").replace('T', ' ');
        if (key == null && teetime.length() >= 16) key = facilityId + "|" + teetime.substring(0, 16);
        if (key == null || !key.startsWith(facilityId + "|") || !isSlot(f, key.substring(key.indexOf('|') + 1))) {
            return fail("No such tee time");
        }
        if (booked.containsKey(key)) return fail("This tee time is no longer available");
        String bookingId = String.valueOf(nextBooking++);
        booked.put(key, bookingId);
        bookings.put(bookingId, key);
        return ok(new JSONObject().put("bookingId", bookingId).put("facilityId", facilityId)
                .put("teetime", key.substring(key.indexOf('|') + 1) + ":00").put("players", request.optInt("players"))
                .put("holes", request.optInt("holes")).put("amount", request.optDouble("amount", 0))
                .put("currency", request.optString("currency", f.getString("currency"))).put("status", "confirmed"));
    }

    private static synchronized JSONObject cancel(String bookingId) throws Exception {
        String key = bookings.remove(bookingId);
        if (key == null) return fail("No such booking " + bookingId);
        booked.remove(key);
        return ok(new JSONObject().put("bookingId", bookingId).put("status", "cancelled"));
    }

    private static boolean isSlot(JSONObject f, String time) throws Exception {
        if (time.length() < 16) return false;
        int m = minutes(time.substring(11, 16));
        int opens = minutes(f.getString("opens"));
        return m >= opens && m <= minutes(f.getString("closes")) && (m - opens) % f.getInt("interval") == 0;
    }

    private static int slotId(String key) {
        Integer id = slotIds.get(key);
        if (id == null) {
            id = 500001 + slotIds.size();
            slotIds.put(key, id);
            slotsById.put(id, key);
        }
        return id;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    private static Date day(String text) throws ParseException {
        if (text == null) throw new ParseException("bookingDate is missing", 0);
        for (String pattern : new String[]{"dd-MMM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        throw new ParseException("Unreadable bookingDate " + text, 0);
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("success", true).put("data", data);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", false).put("messages", new JSONArray().put(message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
