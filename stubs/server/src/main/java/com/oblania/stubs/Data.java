// Stand-in for the app's backend, written for this project: the racing and content data loaded
// from data.json, with lookups and the statistics derived from the race results in it.
package com.oblania.stubs;

import com.google.gson.*;

import java.util.*;
import java.util.function.Predicate;

public class Data {
    final JsonObject root;
    final List<JsonObject> meetings = new ArrayList<>();
    final Map<String, JsonObject> horses = new LinkedHashMap<>(), jockeys = new LinkedHashMap<>(), trainers = new LinkedHashMap<>();
    /** Every finished start, oldest first. */
    final List<Start> starts = new ArrayList<>();

    /** One runner's finished run, flattened with its race and meeting. */
    static class Start {
        JsonObject meeting, race, runner;
        String horse, jockey, trainer, venue, track, course, date, type, season, cls;
        int meetingNo, raceNo, runnerNo, pos, distance, draw, weight, rating;
        double odds; boolean fav, topRated;
    }

    Data(JsonObject root) {
        this.root = root;
        for (JsonElement e : root.getAsJsonArray("meetings")) meetings.add(e.getAsJsonObject());
        meetings.sort(Comparator.comparing(m -> str(m, "date")));
        for (JsonElement e : root.getAsJsonArray("horses")) horses.put(str(e, "brandNo"), e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("jockeys")) jockeys.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("trainers")) trainers.put(str(e, "id"), e.getAsJsonObject());
        for (JsonObject m : meetings) for (JsonObject race : races(m)) {
            if (!"result".equals(str(race, "status"))) continue;
            double best = 1e9; int topRtg = 0;
            for (JsonObject ru : runners(race)) if (ru.has("pos")) { best = Math.min(best, ru.get("win").getAsDouble()); topRtg = Math.max(topRtg, ru.get("rtg").getAsInt()); }
            for (JsonObject ru : runners(race)) {
                if (!ru.has("pos")) continue;
                Start s = new Start();
                s.meeting = m; s.race = race; s.runner = ru;
                s.horse = str(ru, "horse"); s.jockey = str(ru, "jockey"); s.trainer = str(horses.get(s.horse), "trainer");
                s.venue = str(m, "venue"); s.track = str(m, "track"); s.course = str(m, "course"); s.date = str(m, "date");
                s.type = str(m, "type"); s.season = str(m, "seasonCode"); s.cls = str(race, "class");
                s.meetingNo = m.get("meetingNo").getAsInt(); s.raceNo = race.get("raceNo").getAsInt();
                s.runnerNo = ru.get("no").getAsInt(); s.pos = ru.get("pos").getAsInt(); s.distance = race.get("distance").getAsInt();
                s.draw = ru.get("draw").getAsInt(); s.weight = ru.get("wt").getAsInt(); s.rating = ru.get("rtg").getAsInt();
                s.odds = ru.get("win").getAsDouble(); s.fav = s.odds == best; s.topRated = s.rating == topRtg;
                starts.add(s);
            }
        }
    }

    // ---- lookups ----

    static String str(JsonElement o, String k) {
        if (o == null || !o.isJsonObject()) return "";
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<JsonObject> races(JsonObject meeting) { return list(meeting, "races"); }
    static List<JsonObject> runners(JsonObject race) { return list(race, "runners"); }

    JsonArray arr(String k) { return root.getAsJsonArray(k); }
    JsonObject obj(String k) { return root.getAsJsonObject(k); }

    /** The meeting for a season and number; with no season, the newest season holding that number; number 0 is the current meeting. */
    JsonObject meeting(String season, String meetingNo) {
        if ("0".equals(meetingNo)) return currentMeeting();
        JsonObject found = null;
        for (JsonObject m : meetings)
            if (str(m, "meetingNo").equals(meetingNo) && (season.isEmpty() || "null".equals(season) || str(m, "seasonCode").equals(season))) found = m;
        return found;
    }

    JsonObject race(JsonObject meeting, String raceNo) {
        for (JsonObject r : races(meeting)) if (str(r, "raceNo").equals(raceNo)) return r;
        return null;
    }

    static JsonObject runner(JsonObject race, String runnerNo) {
        for (JsonObject r : runners(race)) if (str(r, "no").equals(runnerNo)) return r;
        return null;
    }

    /** The meeting shown as current: the first one with races still to run, else the newest. */
    JsonObject currentMeeting() {
        for (JsonObject m : meetings) for (JsonObject r : races(m)) if (!"result".equals(str(r, "status"))) return m;
        return meetings.get(meetings.size() - 1);
    }

    JsonObject venue(String code) {
        for (JsonElement v : arr("venues")) if (str(v, "code").equals(code)) return v.getAsJsonObject();
        return null;
    }

    JsonObject track(String venue, String track) {
        for (JsonObject t : list(venue(venue), "track")) if (str(t, "code").equals(track)) return t;
        return null;
    }

    JsonElement venueName(String code) { JsonObject v = venue(code); return v == null ? new JsonPrimitive(code) : v.get("name"); }

    JsonElement trackName(String venue, String track) { JsonObject t = track(venue, track); return t == null ? new JsonPrimitive(track) : t.get("name"); }

    /** "Turf - A" style course label, per language. */
    JsonObject trackCourse(String venue, String track, String course) {
        JsonObject n = trackName(venue, track).isJsonObject() ? trackName(venue, track).getAsJsonObject() : Server.o("en", track);
        JsonObject o = new JsonObject();
        for (String k : n.keySet()) o.addProperty(k, n.get(k).getAsString() + (course.isEmpty() ? "" : ("en".equals(k) ? " - \"" + course + "\" Course" : " - " + course + " 賽道")));
        return o;
    }

    JsonElement name(Map<String, JsonObject> idx, String id) { JsonObject o = idx.get(id); return o == null ? null : o.get("name"); }

    String trainerOf(String horse) { return str(horses.get(horse), "trainer"); }

    static String horseImg(String b) { return "/img/horse/" + b + ".png"; }
    static String colourImg(String b) { return "/img/colour/" + b + ".png"; }
    static String personImg(String id) { return "/img/person/" + id + ".png"; }

    /** Class number from "Class 3"; lower is better. */
    static int classNo(String cls) { try { return Integer.parseInt(cls.replaceAll("\\D", "")); } catch (Exception e) { return 0; } }

    // ---- statistics ----

    List<Start> starts(Predicate<Start> p) {
        List<Start> l = new ArrayList<>();
        for (Start s : starts) if (p.test(s)) l.add(s);
        return l;
    }

    /** The horse's run before this one, or null. */
    Start previous(Start s) {
        Start prev = null;
        for (Start x : starts) { if (x == s) return prev; if (x.horse.equals(s.horse)) prev = x; }
        return prev;
    }

    /** {win,p2,p3,total} counts over the starts. */
    static int[] count(List<Start> l) {
        int[] c = new int[4];
        for (Start s : l) { if (s.pos == 1) c[0]++; else if (s.pos == 2) c[1]++; else if (s.pos == 3) c[2]++; c[3]++; }
        return c;
    }

    static JsonObject stat(List<Start> l) { int[] c = count(l); return Server.o("win", c[0], "p2", c[1], "p3", c[2], "total", c[3]); }

    static String statText(List<Start> l) { int[] c = count(l); return c[0] + "-" + c[1] + "-" + c[2] + "-" + c[3]; }

    /** The five statistic blocks shared by jockey and trainer pages. */
    void addStatBlocks(JsonObject d, List<Start> l) {
        List<Start> up = new ArrayList<>(), down = new ArrayList<>();
        for (Start s : l) {
            Start p = previous(s);
            if (p == null) continue;
            if (classNo(s.cls) < classNo(p.cls)) up.add(s); else if (classNo(s.cls) > classNo(p.cls)) down.add(s);
        }
        d.add("favStat", stat(filter(l, s -> s.fav)));
        d.add("trumpStat", stat(filter(l, s -> s.topRated)));
        d.add("upgradeStat", stat(up));
        d.add("downgradeStat", stat(down));
        d.add("overweightStat", stat(filter(l, s -> s.weight >= 130)));
    }

    static List<Start> filter(List<Start> l, Predicate<Start> p) {
        List<Start> r = new ArrayList<>();
        for (Start s : l) if (p.test(s)) r.add(s);
        return r;
    }

    /** Matches the list pages' filters: venue and track "all" or a code, distances comma separated, empty or 0 (all). */
    static Predicate<Start> where(String venue, String track, String distances) {
        Set<String> ds = new HashSet<>();
        for (String d : distances.split(",")) if (!d.trim().isEmpty() && !"0".equals(d.trim())) ds.add(d.trim());
        return s -> (venue.isEmpty() || "all".equalsIgnoreCase(venue) || venue.equalsIgnoreCase(s.venue))
                && (track.isEmpty() || "all".equalsIgnoreCase(track) || track.equalsIgnoreCase(s.track))
                && (ds.isEmpty() || ds.contains(String.valueOf(s.distance)));
    }
}
