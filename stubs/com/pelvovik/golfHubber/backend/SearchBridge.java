// Stand-in backend (replaces the search service behind the Firebase project, an Elasticsearch bridge, which cannot
// be had here): a request written to search/request/<key> ({index, type, size, from, body {query, sort}}) is
// answered at search/response/<key> as {hits: {total, hits: [{_index, _type, _id, _source}]}} over the matching
// database nodes (index "users" -> users, filtered by profile type; "scorecards" -> scorecards; "tournaments" ->
// tournaments), then the request is removed. Queries: bool (must / filter / should / must_not,
// minimum_should_match), match, match_phrase(_prefix), term(s) with _id lookups in followers / followings /
// archives, query_string with * wildcards; sorts by field or by _geo_distance from a point.
package com.pelvovik.golfHubber.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Evaluates Elasticsearch-style search requests against in-memory database nodes and writes the
 * reply back into the database. No index, analyzer or scoring stands behind it: matching compares
 * lowercase letter-and-digit tokens. Hits come in database order unless a sort is given, where
 * Elasticsearch orders them by relevance score.
 */
final class SearchBridge {
    private static final Map<String, Long> PROFILE_TYPES = new HashMap<>();
    private static final Map<String, String> LOOKUP_ROOTS = new HashMap<>();

    static {
        PROFILE_TYPES.put("club", 1L);
        PROFILE_TYPES.put("user", 2L);
        PROFILE_TYPES.put("admin", 3L);
        PROFILE_TYPES.put("company", 5L);
        PROFILE_TYPES.put("society", 6L);
        PROFILE_TYPES.put("tour", 7L);
        LOOKUP_ROOTS.put("followers", "user-followers");
        LOOKUP_ROOTS.put("followings", "user-followings");
        LOOKUP_ROOTS.put("archives", "user-archive");
    }

    static final Db.Watch[] WATCHES = {new Db.Watch("search/request") {
        @Override
        void changed(Object before, Object now) {
            Map<String, Object> old = Db.map(before);
            for (Map.Entry<String, Object> e : Db.map(now).entrySet()) {
                if (e.getValue().equals(old.get(e.getKey()))) continue;
                Map<String, Object> updates = new HashMap<>();
                updates.put("search/response/" + e.getKey(), answer(Db.map(e.getValue())));
                updates.put("search/request/" + e.getKey(), null);
                Db.update(updates);
            }
        }
    }};

    private SearchBridge() {
    }

    static Map<String, Object> answer(Map<String, Object> request) {
        String index = Db.str(request.get("index"));
        String type = Db.str(request.get("type"));
        Map<String, Object> body = Db.map(request.get("body"));
        Object query = body.get("query");
        List<Map.Entry<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, Object> doc : Db.map(index).entrySet()) {
            Map<String, Object> source = Db.map(doc.getValue());
            if ("users".equals(index) && PROFILE_TYPES.containsKey(type)
                    && !PROFILE_TYPES.get(type).equals(number(source.get("type")))) continue;
            if (query == null || matches(query, doc.getKey(), source)) found.add(doc);
        }
        sort(found, body.get("sort"));
        int from = request.get("from") instanceof Number ? ((Number) request.get("from")).intValue() : 0;
        int size = request.get("size") instanceof Number ? ((Number) request.get("size")).intValue() : 10;
        List<Object> hits = new ArrayList<>();
        for (int i = Math.max(0, from); i < found.size() && hits.size() < size; i++) {
            // Hits carry no _score, which Elasticsearch puts in each hit.
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("_index", index);
            hit.put("_type", type);
            hit.put("_id", found.get(i).getKey());
            hit.put("_source", found.get(i).getValue());
            hits.add(hit);
        }
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("total", (long) found.size());
        all.put("hits", hits);
        Map<String, Object> response = new LinkedHashMap<>();
        // took is always 1 here, instead of the measured milliseconds Elasticsearch reports.
        response.put("took", 1L);
        response.put("hits", all);
        return response;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Object query, String id, Map<String, Object> doc) {
        if (query instanceof List) {
            for (Object q : (List<Object>) query) if (!matches(q, id, doc)) return false;
            return true;
        }
        for (Map.Entry<String, Object> clause : Db.map(query).entrySet()) {
            Map<String, Object> args = Db.map(clause.getValue());
            boolean ok;
            switch (clause.getKey()) {
                case "bool":
                    ok = bool(args, id, doc);
                    break;
                case "match_all":
                    ok = true;
                    break;
                case "match":
                case "match_phrase":
                case "term":
                    ok = true;
                    // Here match and match_phrase both need every query token somewhere in the
                    // field, in any order, and term ignores case. In Elasticsearch, match needs
                    // only any one token by default, match_phrase needs the tokens adjacent and in
                    // order, and term does not ignore case.
                    for (Map.Entry<String, Object> f : args.entrySet())
                        ok &= equalsOrText(field(f.getKey(), id, doc), text(f.getValue()), !clause.getKey().equals("term"));
                    break;
                case "match_phrase_prefix":
                    ok = true;
                    for (Map.Entry<String, Object> f : args.entrySet())
                        ok &= phrasePrefix(field(f.getKey(), id, doc), String.valueOf(text(f.getValue())));
                    break;
                case "terms":
                    ok = true;
                    for (Map.Entry<String, Object> f : args.entrySet()) ok &= terms(f.getKey(), f.getValue(), id, doc);
                    break;
                case "query_string":
                    ok = queryString(args, doc);
                    break;
                default:
                    // A query type not handled here makes the document fail to match, where
                    // Elasticsearch rejects the whole request.
                    ok = false;
            }
            if (!ok) return false;
        }
        return true;
    }

    private static boolean bool(Map<String, Object> args, String id, Map<String, Object> doc) {
        for (String key : new String[]{"must", "filter"})
            for (Object q : clauses(args.get(key))) if (!matches(q, id, doc)) return false;
        for (Object q : clauses(args.get("must_not"))) if (matches(q, id, doc)) return false;
        List<Object> should = clauses(args.get("should"));
        int matched = 0;
        for (Object q : should) if (matches(q, id, doc)) matched++;
        Object minimum = args.get("minimum_should_match");
        // Only a number is read for minimum_should_match. A percentage string such as "75%", which
        // Elasticsearch accepts, falls back to the default: 1 when there is no must or filter,
        // else 0.
        int needed = minimum instanceof Number ? ((Number) minimum).intValue()
                : (!should.isEmpty() && args.get("must") == null && args.get("filter") == null ? 1 : 0);
        return matched >= needed;
    }

    /** One clause or many (a list, or a map keyed 0, 1, ... as the app writes them). */
    private static List<Object> clauses(Object value) {
        List<Object> out = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) if (o != null) out.add(o);
        } else if (value instanceof Map) {
            Map<String, Object> m = Db.map(value);
            boolean indexed = !m.isEmpty();
            for (String k : m.keySet()) indexed &= k.matches("\\d+");
            if (indexed) out.addAll(m.values());
            else out.add(m);
        }
        return out;
    }

    private static Object text(Object value) {
        if (value instanceof Map) return Db.map(value).get("query");
        return value;
    }

    private static Object field(String name, String id, Map<String, Object> doc) {
        if (name.equals("_id")) return id;
        Object v = doc;
        for (String part : name.split("\\.")) v = Db.map(v).get(part);
        return v;
    }

    private static Long number(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : null;
    }

    private static boolean equalsOrText(Object value, Object wanted, boolean analyzed) {
        if (value == null || wanted == null) return false;
        if (value instanceof Boolean || wanted instanceof Boolean) return String.valueOf(value).equalsIgnoreCase(String.valueOf(wanted));
        if (value instanceof Number && wanted instanceof Number) return ((Number) value).doubleValue() == ((Number) wanted).doubleValue();
        if (String.valueOf(value).equalsIgnoreCase(String.valueOf(wanted))) return true;
        if (!analyzed) return false;
        List<String> have = tokens(value);
        List<String> want = tokens(wanted);
        return !want.isEmpty() && have.containsAll(want);
    }

    private static boolean phrasePrefix(Object value, String phrase) {
        if (value == null) return false;
        List<String> have = tokens(value);
        List<String> want = tokens(phrase.replace("*", " "));
        if (want.isEmpty()) return true;
        for (int i = 0; i + want.size() <= have.size(); i++) {
            boolean ok = true;
            for (int j = 0; j < want.size() && ok; j++) {
                String h = have.get(i + j), w = want.get(j);
                ok = j == want.size() - 1 ? h.startsWith(w) : h.equals(w);
            }
            if (ok) return true;
        }
        return false;
    }

    private static boolean terms(String name, Object wanted, String id, Map<String, Object> doc) {
        Collection<String> values = new HashSet<>();
        Map<String, Object> lookup = wanted instanceof Map ? Db.map(wanted) : null;
        if (lookup != null && lookup.containsKey("index") && lookup.containsKey("id")) {
            values.addAll(lookup(Db.str(lookup.get("index")), Db.str(lookup.get("id")), Db.str(lookup.get("path"))));
        } else {
            for (Object o : clauses(wanted instanceof List || lookup != null ? wanted : Collections.singletonList(wanted)))
                values.add(String.valueOf(o));
        }
        Object value = field(name, id, doc);
        return value != null && values.contains(String.valueOf(value));
    }

    /** The ids an _id terms lookup names: the keys under <root>/<id>/<path>, or the archive entries of a kind. */
    private static Set<String> lookup(String index, String id, String path) {
        String root = LOOKUP_ROOTS.containsKey(index) ? LOOKUP_ROOTS.get(index) : index;
        Set<String> ids = new HashSet<>();
        Map<String, Object> node = Db.map(root + "/" + id);
        if (path != null && node.get(path) != null) {
            Object under = node.get(path);
            if (under instanceof List) {
                for (Object o : (List<?>) under) if (o != null) ids.add(String.valueOf(o));
            } else {
                for (Map.Entry<String, Object> e : Db.map(under).entrySet()) if (Db.truthy(e.getValue())) ids.add(e.getKey());
            }
        } else if (path != null) {
            String kind = path.endsWith("s") ? path.substring(0, path.length() - 1) : path;
            for (Map.Entry<String, Object> e : node.entrySet()) if (kind.equals(e.getValue())) ids.add(e.getKey());
        }
        return ids;
    }

    private static boolean queryString(Map<String, Object> args, Map<String, Object> doc) {
        List<Object> values = new ArrayList<>();
        List<Object> fields = clauses(args.get("fields"));
        if (fields.isEmpty()) {
            for (Object v : doc.values()) if (v instanceof String) values.add(v);
        } else {
            for (Object f : fields) {
                String name = String.valueOf(f);
                if (name.contains("^")) name = name.substring(0, name.indexOf('^'));
                values.add(field(name, null, doc));
            }
        }
        String q = String.valueOf(args.get("query")).trim().toLowerCase(Locale.ROOT);
        for (String term : q.split("\\s+")) {
            // AND and OR are skipped and any one term matching is enough, so "golf AND club"
            // matches a document that has only golf, unlike Elasticsearch, where AND needs both.
            if (term.isEmpty() || term.equals("and") || term.equals("or")) continue;
            if (term.replace("*", "").isEmpty()) {
                for (Object v : values) if (v != null && !String.valueOf(v).isEmpty()) return true;
                continue;
            }
            Pattern wildcard = term.contains("*") || term.contains("?") ? Pattern.compile(
                    ("\\Q" + term + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q")) : null;
            List<String> wanted = wildcard == null ? tokens(term) : null;
            for (Object v : values) {
                if (v == null) continue;
                List<String> have = tokens(v);
                if (wildcard != null) {
                    for (String t : have) if (wildcard.matcher(t).matches()) return true;
                    if (wildcard.matcher(String.valueOf(v).toLowerCase(Locale.ROOT)).matches()) return true;
                } else if (!wanted.isEmpty() && have.containsAll(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> tokens(Object value) {
        List<String> out = new ArrayList<>();
        for (String t : String.valueOf(value).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!t.isEmpty()) out.add(t);
        return out;
    }

    private static void sort(List<Map.Entry<String, Object>> docs, Object sort) {
        final List<Comparator<Map.Entry<String, Object>>> order = new ArrayList<>();
        for (Object s : clauses(sort)) {
            for (Map.Entry<String, Object> e : Db.map(s).entrySet()) {
                final Map<String, Object> args = Db.map(e.getValue());
                final boolean desc = "desc".equalsIgnoreCase(Db.str(args.get("order")));
                if (e.getKey().equals("_geo_distance")) {
                    final Map<String, Object> from = Db.map(args.get("location"));
                    order.add(comparing(doc -> distance(from, Db.map(Db.map(doc.getValue()).get("location"))), desc));
                } else {
                    final String name = e.getKey();
                    order.add(comparing(doc -> sortable(Db.map(doc.getValue()).get(name)), desc));
                }
            }
        }
        if (!order.isEmpty()) {
            Collections.sort(docs, (a, b) -> {
                for (Comparator<Map.Entry<String, Object>> c : order) {
                    int r = c.compare(a, b);
                    if (r != 0) return r;
                }
                return 0;
            });
        }
    }

    private interface Key {
        Comparable<Object> of(Map.Entry<String, Object> doc);
    }

    /** Missing values go last in either order, as Elasticsearch puts them. */
    private static Comparator<Map.Entry<String, Object>> comparing(final Key key, final boolean desc) {
        return (a, b) -> {
            Comparable<Object> x = key.of(a), y = key.of(b);
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
            int r = x.compareTo(y);
            return desc ? -r : r;
        };
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> sortable(Object value) {
        if (value instanceof Number) return (Comparable<Object>) (Object) ((Number) value).doubleValue();
        if (value instanceof String) {
            try {
                return (Comparable<Object>) (Object) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return (Comparable<Object>) (Object) ((String) value).toLowerCase(Locale.ROOT);
            }
        }
        return value instanceof Boolean ? (Comparable<Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> distance(Map<String, Object> from, Map<String, Object> to) {
        Object lat1 = from.get("lat"), lon1 = from.get("lon"), lat2 = to.get("lat"), lon2 = to.containsKey("lon") ? to.get("lon") : to.get("lng");
        if (!(lat1 instanceof Number && lon1 instanceof Number && lat2 instanceof Number && lon2 instanceof Number)) return null;
        double a = Math.toRadians(((Number) lat1).doubleValue()), b = Math.toRadians(((Number) lat2).doubleValue());
        double dLat = b - a, dLon = Math.toRadians(((Number) lon2).doubleValue() - ((Number) lon1).doubleValue());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a) * Math.cos(b) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (Comparable<Object>) (Object) (6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
