// Stand-in backend (replaces the app's cloud functions at https://functions.example/, which cannot be had here):
// getStripeClientSecret, userPayment, getUserDetailByEmail and isUserEmailExist, JSON in and out as
// utils/HttpConnector sends and reads them ({success, response, messages}). Payment intents are kept here; an
// intent becomes paid only through confirm(), which the Stripe stand-in calls when a confirmation succeeds.
package com.pelvovik.golfHubber.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CloudFunctions {
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789abcdefghijkmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Intent> intents = new HashMap<>();

    private static final class Intent {
        String id, orderId, offerId, userId, clubId;
        long amount;
        boolean paid, fulfilled;
    }

    private CloudFunctions() {
    }

    /** Marks the payment intent of this client secret paid: Stripe's confirmation of the card payment. */
    public static synchronized void confirm(String clientSecret) {
        Intent intent = intents.get(clientSecret);
        if (intent != null) intent.paid = true;
    }

    static void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String body = Backend.body(exchange);
            JSONObject request = new JSONObject(body.trim().isEmpty() ? "{}" : body);
            String name = exchange.getRequestURI().getPath().replace("/", "");
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply = fail("Method not allowed");
            } else if (name.equals("getStripeClientSecret")) {
                reply = clientSecret(request);
            } else if (name.equals("userPayment")) {
                reply = userPayment(request);
            } else if (name.equals("getUserDetailByEmail")) {
                reply = userDetailByEmail(request);
            } else {
                reply = ok(new JSONObject().put("isUserEmailExist", findUser(request.optString("email")) != null));
            }
        } catch (Exception e) {
            reply = fail(String.valueOf(e.getMessage()));
        }
        Backend.json(exchange, 200, reply);
    }

    private static synchronized JSONObject clientSecret(JSONObject request) throws Exception {
        double pounds = request.optDouble("amount", 0);
        if (request.optString("orderId").isEmpty() || request.optString("offerId").isEmpty() || !(pounds > 0)) {
            return fail("The order has no amount to pay.");
        }
        Intent intent = new Intent();
        // The id and secret only take Stripe's pi_..._secret_... shape; no Stripe API is called,
        // so the intent lives only in this map and is gone when the process ends.
        intent.id = "pi_" + random(24);
        intent.orderId = request.getString("orderId");
        intent.offerId = request.getString("offerId");
        intent.userId = request.optString("userId");
        intent.clubId = request.optString("clubId");
        // Stripe takes amounts in the smallest currency unit, so 12.5 pounds is stored as 1250
        // pence; rounding keeps 12.345 from becoming 1234.
        intent.amount = Math.round(pounds * 100);
        String secret = intent.id + "_secret_" + random(24);
        intents.put(secret, intent);
        return ok(new JSONObject().put("clientSecret", secret).put("amount", intent.amount).put("currency", "gbp"));
    }

    private static JSONObject userPayment(JSONObject request) throws Exception {
        Intent intent;
        synchronized (CloudFunctions.class) {
            intent = intents.get(request.optString("clientSecret"));
            if (intent == null) return fail("No such payment intent.");
            if (!intent.userId.isEmpty() && !intent.userId.equals(request.optString("uid"))) {
                return fail("This payment belongs to another user.");
            }
            if (!intent.paid) return fail("Your card was declined.");
            if (intent.fulfilled) return ok(new JSONObject().put("paymentId", intent.id));
            intent.fulfilled = true;
        }
        String uid = request.optString("uid");
        String order = "offer-orders/" + intent.offerId + "/" + intent.orderId;
        Map<String, Object> updates = new HashMap<>();
        updates.put(order + "/payment/paymentStatus", true);
        updates.put(order + "/payment/paymentId", intent.id);
        updates.put(order + "/status", 1);
        updates.put(order + "/code", random(8).toUpperCase());
        updates.put("user-offer-orders/" + uid + "/" + intent.orderId, intent.offerId);
        String tournamentId = request.optString("tournamentId");
        if (!tournamentId.isEmpty()) {
            updates.put(order + "/tournamentId", tournamentId);
            updates.put("tournaments/" + tournamentId + "/enteries/" + uid, true);
            updates.put("user-tournaments/" + uid + "/" + tournamentId, 1);
            if (Db.get("tournament-fixtures/" + tournamentId + "/" + uid) != null) {
                updates.put("tournament-fixtures/" + tournamentId + "/" + uid + "/isEntered", true);
            }
        }
        Db.update(updates);
        return ok(new JSONObject().put("paymentId", intent.id));
    }

    /** The account of this address, created (as a system player) when there is none yet. */
    private static JSONObject userDetailByEmail(JSONObject request) throws Exception {
        String email = request.optString("email").trim();
        if (email.isEmpty()) return fail("An email address is needed.");
        Map.Entry<String, Object> user = findUser(email);
        JSONObject profile;
        String uid;
        if (user != null) {
            uid = user.getKey();
            profile = new JSONObject(Db.map(user.getValue()));
        } else {
            uid = random(28);
            profile = new JSONObject(request.toString());
            profile.remove("password");
            profile.put("email", email);
            Map<String, Object> updates = new HashMap<>();
            updates.put("users/" + uid, plain(profile));
            if (profile.has("username")) updates.put("index/users/" + uid, profile.getString("username"));
            Db.update(updates);
        }
        profile.put("uid", uid);
        return ok(profile);
    }

    private static Map.Entry<String, Object> findUser(String email) {
        for (Map.Entry<String, Object> e : Db.map("users").entrySet()) {
            Object address = Db.map(e.getValue()).get("email");
            if (address != null && String.valueOf(address).trim().equalsIgnoreCase(email.trim())) return e;
        }
        return null;
    }

    private static Object plain(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> m = new HashMap<>();
            for (Iterator<String> it = ((JSONObject) json).keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, plain(((JSONObject) json).opt(k)));
            }
            return m;
        }
        if (json instanceof JSONArray) {
            java.util.List<Object> l = new java.util.ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) l.add(plain(((JSONArray) json).opt(i)));
            return l;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static String random(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        return sb.toString();
    }

    private static JSONObject ok(JSONObject response) throws Exception {
        return new JSONObject().put("success", true).put("response", response);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", false).put("messages", new JSONArray().put(message)).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
