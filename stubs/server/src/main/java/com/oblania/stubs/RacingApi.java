// Stand-in for the app's backend, written for this project: calendar, race cards, odds, results,
// horses, jockeys, trainers and the statistics computed from the results in data.json.
package com.oblania.stubs;

import com.google.gson.*;

import java.util.*;
import java.util.stream.Collectors;

import static com.oblania.stubs.Data.*;
import static com.oblania.stubs.Server.*;
import static com.oblania.stubs.State.msg;

public class RacingApi {
    static void register() {
        get("race/calendar", RacingApi::calendar);
        get("race/list", RacingApi::raceList);
        get("race/detail", RacingApi::raceDetail);
        get("race/odds", r -> o("runnerList", Data.runners(race(r)).stream().map(ru -> oddsRow(race(r), ru)).collect(Collectors.toList())));
        get("race/result", RacingApi::result);
        get("race/runner", RacingApi::runner);
        get("race/status", r -> o("raceList", Data.races(meeting(r)).stream().map(x -> o("raceNo", x.get("raceNo"), "status", x.get("status"))).collect(Collectors.toList())));
        get("race/latest", RacingApi::latest);
        get("barrier/statistics", RacingApi::barrierStats);
        get("horse/detail", RacingApi::horseDetail);
        get("horse/raceHistory", RacingApi::horseHistory);
        get("horse/barrierTrial", RacingApi::horseTrials);
        get("horse/trackwork", RacingApi::horseTrackwork);
        get("horse/statistics", RacingApi::horseStats);
        get("barrierTrial/detail", RacingApi::trialDetail);
        get("jockey/list", r -> o("jockeyList", board(data.jockeys.keySet(), true, r)));
        get("trainer/list", r -> o("trainerList", board(data.trainers.keySet(), false, r)));
        get("jockey/detail", r -> personDetail(r, true));
        get("trainer/detail", r -> personDetail(r, false));
        get("jockey/statistics", r -> personStats(r, true));
        get("trainer/statistics", r -> personStats(r, false));
        get("jockey/trainer/coopStatistics", r -> coop(r, true));
        get("trainer/jockey/coopStatistics", r -> coop(r, false));
        get("jockey/jockey/qStatistics", r -> qStats(r, true));
        get("trainer/trainer/qStatistics", r -> qStats(r, false));
        get("jockey/latestRace", r -> latestRaces(r, true));
        get("trainer/latestRace", r -> latestRaces(r, false));
    }

    // ---- lookups that answer errors ----

    static JsonObject meeting(Req r) {
        JsonObject m = r.has("meetingNo") ? data.meeting(r.s("seasonCode"), r.s("meetingNo")) : data.currentMeeting();
        if (m == null) throw new ApiError(1, msg(r, "Race meeting not found.", "找不到此賽馬日。"));
        return m;
    }

    static JsonObject race(Req r) {
        JsonObject race = data.race(meeting(r), r.s("raceNo"));
        if (race == null) throw new ApiError(1, msg(r, "Race not found.", "找不到此場次。"));
        return race;
    }

    static JsonObject horse(Req r) {
        JsonObject h = data.horses.get(r.s("horseBrandNo").toUpperCase(Locale.ROOT));
        if (h == null) throw new ApiError(3501, msg(r, "No information for this horse.", "沒有此馬匹的資料。"));
        return h;
    }

    static String person(Req r, boolean jockey) {
        String id = r.s(jockey ? "hkjcJockeyId" : "hkjcTrainerId");
        if (!(jockey ? data.jockeys : data.trainers).containsKey(id))
            throw new ApiError(1, msg(r, jockey ? "Jockey not found." : "Trainer not found.", jockey ? "找不到此騎師。" : "找不到此練馬師。"));
        return id;
    }

    static boolean bookmarked(Req r, String horse) { State.Account a = state.me(r); return a != null && a.bookmarks.contains(horse); }

    // ---- calendar and race cards ----

    static JsonElement calendar(Req r) {
        Map<String, List<JsonObject>> seasons = new TreeMap<>(Comparator.reverseOrder());
        List<JsonObject> all = new ArrayList<>(data.meetings);
        for (JsonElement e : data.arr("calendar")) all.add(e.getAsJsonObject());
        for (JsonObject m : all)
            seasons.computeIfAbsent(str(m, "seasonCode"), k -> new ArrayList<>()).add(o("meetingType", m.get("type"), "meetingDate", m.get("date"),
                    "meetingNo", m.get("meetingNo"), "venueCode", m.get("venue")));
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : seasons.entrySet()) {
            e.getValue().sort(Comparator.comparing(x -> str(x, "meetingDate")));
            l.add(o("seasonCode", e.getKey(), "meetingList", e.getValue()));
        }
        return o("seasonList", l);
    }

    static List<JsonObject> trackCourses(JsonObject m) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonObject race : races(m)) count.merge(str(m, "track") + "|" + str(m, "course"), 1, Integer::sum);
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            String[] tc = e.getKey().split("\\|", -1);
            l.add(o("trackCode", tc[0], "courseCode", tc[1], "raceCount", e.getValue(), "trackCourse", data.trackCourse(str(m, "venue"), tc[0], tc[1])));
        }
        return l;
    }

    /** The header fields shared by race/list and the landing page's latest meeting. */
    static JsonObject meetingHead(JsonObject m) {
        String v = str(m, "venue");
        return o("course", m.get("course"), "courseCode", m.get("course"), "going", m.get("going"), "meetingDate", m.get("date"),
                "meetingNo", m.get("meetingNo"), "seasonCode", m.get("seasonCode"), "track", data.trackName(v, str(m, "track")),
                "trackCode", m.get("track"), "venue", data.venueName(v), "venueCode", v, "venueImgUrl", data.venue(v).get("img"),
                "trackCourseList", trackCourses(m));
    }

    static List<JsonObject> firstFour(JsonObject race) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject ru : runners(race)) if (ru.has("pos") && ru.get("pos").getAsInt() <= 4) l.add(ru);
        l.sort(Comparator.comparingInt(x -> x.get("pos").getAsInt()));
        return l;
    }

    static JsonObject raceRow(JsonObject m, JsonObject race) {
        return o("class", race.get("class"), "courseCode", m.get("course"), "distance", race.get("distance"),
                "fixtureDate", m.get("date"), "raceDate", m.get("date"), "raceAt", race.get("raceAt"), "raceNo", race.get("raceNo"), "status", race.get("status"),
                "trackCode", m.get("track"), "trackCourse", data.trackCourse(str(m, "venue"), str(m, "track"), str(m, "course")),
                "raceName", race.get("name"), "venue", data.venueName(str(m, "venue")), "venueCode", m.get("venue"),
                "haveGameTripleTrio", race.get("tripleTrio"));
    }

    static JsonElement raceList(Req r) {
        JsonObject m = meeting(r);
        JsonObject d = meetingHead(m);
        d.add("instantNews", m.has("instantNews") ? m.get("instantNews") : data.root.get("instantNews"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject race : races(m)) {
            JsonObject row = raceRow(m, race);
            row.add("firstFour", arr(firstFour(race).stream().map(ru -> o("horseBrandNo", ru.get("horse"), "horseName", data.name(data.horses, str(ru, "horse")), "runnerNo", ru.get("no"))).collect(Collectors.toList())));
            l.add(row);
        }
        d.add("raceList", arr(l));
        return d;
    }

    static double favOdds(JsonObject race) {
        double best = 1e9;
        for (JsonObject ru : runners(race)) if (!"scratched".equals(str(ru, "status"))) best = Math.min(best, ru.get("win").getAsDouble());
        return best;
    }

    static JsonObject oddsRow(JsonObject race, JsonObject ru) {
        boolean scratched = "scratched".equals(str(ru, "status"));
        boolean fav = !scratched && ru.get("win").getAsDouble() == favOdds(race);
        return o("horseBrandNo", ru.get("horse"), "runnerNo", ru.get("no"), "status", ru.get("status"),
                "winOdds", scratched ? null : ru.get("win"), "placeOdds", scratched ? null : ru.get("place"),
                "winOddsColorType", fav ? "favourite" : null, "placeOddsColorType", fav ? "favourite" : null);
    }

    /** The symbols beside a runner: class up or down since its last run, gear change, top rating. */
    static List<String> symbols(JsonObject race, JsonObject ru) {
        List<String> s = new ArrayList<>();
        Start prev = null;
        for (Start x : data.starts) { if (x.runner == ru) break; if (x.horse.equals(str(ru, "horse"))) prev = x; }
        if (prev != null) {
            int now = classNo(str(race, "class")), before = classNo(prev.cls);
            if (now < before) s.add("upArrow"); else if (now > before) s.add("downArrow");
            if (!str(prev.runner, "gear").equals(str(ru, "gear"))) s.add("plus");
        }
        int top = 0;
        for (JsonObject x : runners(race)) top = Math.max(top, x.get("rtg").getAsInt());
        if (ru.get("rtg").getAsInt() == top) s.add("star");
        return s;
    }

    static List<Start> startsOf(String horse) { return data.starts(s -> s.horse.equals(horse)); }

    /** Last six finishing positions, oldest first, before the given meeting date (or all). */
    static String latestRace(String horse, String beforeDate) {
        List<String> l = new ArrayList<>();
        for (Start s : startsOf(horse)) if (beforeDate == null || s.date.compareTo(beforeDate) < 0) l.add(String.valueOf(s.pos));
        return String.join("/", l.subList(Math.max(0, l.size() - 6), l.size()));
    }

    static JsonElement raceDetail(Req r) {
        JsonObject m = meeting(r), race = race(r);
        boolean done = "result".equals(str(race, "status"));
        String key = str(m, "seasonCode") + "-" + str(m, "meetingNo") + "-" + str(race, "raceNo");
        List<JsonObject> runners = new ArrayList<>(), results = new ArrayList<>(), best = new ArrayList<>();
        for (JsonObject ru : runners(race)) {
            String h = str(ru, "horse"), t = data.trainerOf(h);
            JsonObject row = oddsRow(race, ru);
            for (Map.Entry<String, JsonElement> e : o("isBookmarked", bookmarked(r, h), "barrierNo", ru.get("draw"), "flagType", ru.has("flag") ? ru.get("flag") : null,
                    "gear", ru.get("gear"), "handicapWeight", ru.get("wt"), "hkjcJockeyId", ru.get("jockey"), "hkjcTrainerId", t,
                    "horseName", data.name(data.horses, h), "jockeyName", data.name(data.jockeys, str(ru, "jockey")), "trainerName", data.name(data.trainers, t),
                    "latestRace", latestRace(h, str(m, "date")), "racingColorImgUrl", colourImg(h), "rating", str(ru, "rtg"),
                    "symbols", symbols(race, ru)).entrySet()) row.add(e.getKey(), e.getValue());
            runners.add(row);
            if (done && ru.has("pos"))
                results.add(o("barrierNo", ru.get("draw"), "finishPosition", ru.get("pos"), "haveDetail", true, "hkjcJockeyId", ru.get("jockey"),
                        "hkjcTrainerId", t, "horseBrandNo", h, "horseName", data.name(data.horses, h), "jockeyName", data.name(data.jockeys, str(ru, "jockey")),
                        "lengthBehindWinner", ru.get("lbw"), "winDividend", dividend(ru, true), "placeDividend", dividend(ru, false),
                        "racingColorImgUrl", colourImg(h), "runnerNo", ru.get("no"), "trainerName", data.name(data.trainers, t)));
            Start fastest = null;
            for (Start s : startsOf(h)) if (s.distance == race.get("distance").getAsInt() && s.date.compareTo(str(m, "date")) < 0
                    && (fastest == null || str(s.runner, "time").compareTo(str(fastest.runner, "time")) < 0)) fastest = s;
            if (fastest != null) best.add(o("bestTime", fastest.runner.get("time"), "horseBrandNo", h, "horseName", data.name(data.horses, h), "runnerNo", str(ru, "no")));
        }
        results.sort(Comparator.comparingInt(x -> x.get("finishPosition").getAsInt()));
        List<JsonObject> raceRows = races(m).stream().map(x -> raceRow(m, x)).collect(Collectors.toList());
        JsonObject d = o("raceList", raceRows, "runnerList", runners, "resultList", results, "bestTime", best,
                "standrardTime", standardTime(race.get("distance").getAsInt()), "sectionalTimes", done ? race.get("sectional") : null,
                "replayUrl", done ? "/media/replay/" + key + ".mp4" : null, "aerialReplayUrl", done ? "/media/replay/" + key + "-aerial.mp4" : null,
                "resultUrl", done ? "/media/result/" + key + ".html" : null, "haveGameTripleTrio", race.get("tripleTrio"));
        if (race.get("tripleTrio").getAsBoolean()) d.add("tripleTrioGame", ContentApi.raceGame(r, key, race));
        return d;
    }

    static String standardTime(int distance) {
        double t = 56.9 + (distance - 1000) * 0.0635;
        return t >= 60 ? String.format(Locale.ROOT, "%d:%05.2f", (int) (t / 60), t % 60) : String.format(Locale.ROOT, "%.2f", t);
    }

    /** HK$ dividend per $10 from the final odds: win for the winner, place for the first three. */
    static Double dividend(JsonObject ru, boolean win) {
        int pos = ru.has("pos") ? ru.get("pos").getAsInt() : 0;
        if (win ? pos != 1 : (pos < 1 || pos > 3)) return null;
        return Math.round(ru.get(win ? "win" : "place").getAsDouble() * 100) / 10.0;
    }

    static JsonElement result(Req r) {
        JsonObject m = meeting(r), race = race(r);
        if (!"result".equals(str(race, "status"))) throw new ApiError(1, msg(r, "Results are not available yet.", "賽果尚未公佈。"));
        JsonObject ru = Data.runner(race, r.s("runnerNo"));
        if (ru == null || !ru.has("pos")) throw new ApiError(1, msg(r, "Runner not found.", "找不到此馬匹。"));
        String h = str(ru, "horse"), t = data.trainerOf(h), key = str(m, "seasonCode") + "-" + str(m, "meetingNo") + "-" + str(race, "raceNo");
        return o("barrierNo", ru.get("draw"), "class", race.get("class"), "courseCode", m.get("course"), "distance", race.get("distance"),
                "finishPosition", str(ru, "pos"), "finishTime", ru.get("time"), "going", m.get("going"), "handicapWeight", ru.get("wt"),
                "hkjcJockeyId", ru.get("jockey"), "hkjcTrainerId", t, "horseName", data.name(data.horses, h),
                "jockeyName", data.name(data.jockeys, str(ru, "jockey")), "trainerName", data.name(data.trainers, t),
                "lengthBehindWinner", ru.get("lbw"), "meetingDate", m.get("date"), "meetingNo", m.get("meetingNo"), "raceNo", race.get("raceNo"),
                "seasonCode", m.get("seasonCode"), "placeDividend", dividend(ru, false), "winDividend", dividend(ru, true), "rating", str(ru, "rtg"),
                "replayUrl", "/media/replay/" + key + ".mp4", "runningPosition", ru.get("runPos"), "trackCode", m.get("track"),
                "trackCourse", data.trackCourse(str(m, "venue"), str(m, "track"), str(m, "course")), "venue", data.venueName(str(m, "venue")),
                "venueCode", m.get("venue"),
                "firstFour", firstFour(race).stream().map(x -> o("finishPosition", x.get("pos"), "horseBrandNo", x.get("horse"), "horseName", data.name(data.horses, str(x, "horse")))).collect(Collectors.toList()));
    }

    static JsonObject recordRow(Start s) {
        return o("distance", s.distance, "meetingNo", s.meetingNo, "position", String.valueOf(s.pos), "raceDate", s.date, "raceNo", s.raceNo,
                "runnerNo", s.runnerNo, "seasonCode", s.season, "trackCourse", data.trackCourse(s.venue, s.track, s.course), "venue", data.venueName(s.venue));
    }

    static JsonElement runner(Req r) {
        JsonObject m = meeting(r), race = race(r);
        JsonObject ru = Data.runner(race, r.s("runnerNo"));
        if (ru == null) throw new ApiError(1, msg(r, "Runner not found.", "找不到此馬匹。"));
        String h = str(ru, "horse"), t = data.trainerOf(h);
        JsonObject horse = data.horses.get(h);
        List<Start> before = Data.filter(startsOf(h), s -> s.date.compareTo(str(m, "date")) < 0);
        int dist = race.get("distance").getAsInt();
        Start fastest = null;
        for (Start s : before) if (s.distance == dist && (fastest == null || str(s.runner, "time").compareTo(str(fastest.runner, "time")) < 0)) fastest = s;
        List<JsonObject> records = new ArrayList<>();
        for (int k = before.size() - 1; k >= 0; k--) records.add(recordRow(before.get(k)));
        List<JsonObject> vet = new ArrayList<>();
        for (JsonObject v : Data.list(horse, "vet")) vet.add(o("date", v.get("date"), "description", v.get("description")));
        int top = 0;
        for (JsonObject x : runners(race)) top = Math.max(top, x.get("rtg").getAsInt());
        return o("barrierNo", ru.get("draw"), "bestTime", fastest == null ? null : fastest.runner.get("time"),
                "comment", before.isEmpty() ? msg(r, "First start.", "首次出賽。") : msg(r, "Finished " + before.get(before.size() - 1).pos + " last start.", "上仗跑第" + before.get(before.size() - 1).pos + "。"),
                "hkjcComment", ru.has("lbw") ? "Beaten " + str(ru, "lbw") + " lengths." : null,
                "flagType", ru.has("flag") ? ru.get("flag") : null, "gear", ru.get("gear"), "handicapWeight", ru.get("wt"),
                "hkjcJockeyId", ru.get("jockey"), "hkjcTrainerId", t, "horseBrandNo", h, "horseName", horse.get("name"),
                "jockeyName", data.name(data.jockeys, str(ru, "jockey")), "trainerName", data.name(data.trainers, t),
                "latestRace", latestRace(h, str(m, "date")), "priority", null, "raceRecord", records, "racingColorImgUrl", colourImg(h),
                "rating", str(ru, "rtg"), "runnerNo", ru.get("no"), "sameDistanceStat", statText(Data.filter(before, s -> s.distance == dist)),
                "symbols", symbols(race, ru), "isBookmarked", bookmarked(r, h), "horseAge", horse.get("age"),
                "trumpStat", statText(Data.filter(before, s -> s.topRated)), "veterinary", vet);
    }

    static JsonElement latest(Req r) {
        String v = r.s("venueCode"), t = r.s("trackCode"), c = r.s("courseCode");
        List<JsonObject> history = new ArrayList<>();
        int left = 10;
        for (int k = data.meetings.size() - 1; k >= 0 && left > 0; k--) {
            JsonObject m = data.meetings.get(k);
            if (!v.isEmpty() && !v.equalsIgnoreCase(str(m, "venue"))) continue;
            if (!t.isEmpty() && !"all".equalsIgnoreCase(t) && !t.equalsIgnoreCase(str(m, "track"))) continue;
            if (!c.isEmpty() && !c.equalsIgnoreCase(str(m, "course"))) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject race : races(m)) {
                if (left == 0 || !"result".equals(str(race, "status"))) continue;
                JsonObject w = firstFour(race).get(0);
                String h = str(w, "horse"), tr = data.trainerOf(h);
                boolean fav = w.get("win").getAsDouble() == favOdds(race);
                rows.add(o("barrierNo", w.get("draw"), "class", race.get("class"), "distance", race.get("distance"), "going", m.get("going"),
                        "hkjcJockeyId", w.get("jockey"), "hkjcTrainerId", tr, "horseBrandNo", h, "horseName", data.name(data.horses, h),
                        "jockeyName", data.name(data.jockeys, str(w, "jockey")), "trainerName", data.name(data.trainers, tr),
                        "odds", str(w, "win"), "oddsColor", fav ? "favourite" : null, "position", "1", "raceNo", race.get("raceNo"), "runTime", w.get("time")));
                left--;
            }
            if (!rows.isEmpty()) history.add(o("meetingDate", m.get("date"), "meetingNo", m.get("meetingNo"), "raceResult", rows));
        }
        JsonObject title = data.trackCourse(v, t, c);
        JsonObject vn = data.venueName(v).isJsonObject() ? data.venueName(v).getAsJsonObject() : o("en", v);
        for (String k : title.keySet()) title.addProperty(k, (vn.has(k) ? vn.get(k).getAsString() : vn.get("en").getAsString()) + " " + title.get(k).getAsString());
        return o("raceHistory", history, "title", title, "trackImgUrl", "/img/track/" + v + "-" + t + (c.isEmpty() ? "" : "-" + c) + ".png");
    }

    static JsonElement barrierStats(Req r) {
        String v = r.s("venueCode"), t = r.s("trackCode"), c = r.s("courseCode"), d = r.s("distance");
        List<Start> l = data.starts(s -> (v.isEmpty() || v.equalsIgnoreCase(s.venue)) && (t.isEmpty() || "all".equalsIgnoreCase(t) || t.equalsIgnoreCase(s.track))
                && (c.isEmpty() || c.equalsIgnoreCase(s.course)) && (d.isEmpty() || d.equals(String.valueOf(s.distance))));
        List<JsonObject> rows = new ArrayList<>();
        for (int b = 1; b <= 14; b++) {
            final int bb = b;
            int[] n = count(Data.filter(l, s -> s.draw == bb));
            if (n[3] == 0 && b > 7) continue;
            rows.add(o("barrierNo", b, "winCount", n[0], "p2Count", n[1], "p3Count", n[2], "totalRun", n[3],
                    "winPercentage", n[3] == 0 ? 0 : Math.round(100f * n[0] / n[3]), "placingPercentage", n[3] == 0 ? 0 : Math.round(100f * (n[0] + n[1] + n[2]) / n[3])));
        }
        JsonObject name = data.trackCourse(v, t, c);
        JsonObject vn = data.venueName(v).isJsonObject() ? data.venueName(v).getAsJsonObject() : o("en", v);
        for (String k : name.keySet()) name.addProperty(k, (vn.has(k) ? vn.get(k).getAsString() : v) + " " + name.get(k).getAsString() + (d.isEmpty() ? "" : " " + d + "m"));
        return o("barrierStatistics", rows, "barrierStatisticsName", name);
    }

    // ---- horses ----

    static JsonObject horseHead(Req r, JsonObject h) {
        String b = str(h, "brandNo");
        return o("isBookmarked", bookmarked(r, b), "horseBrandNo", b, "horseName", h.get("name"), "profileImgUrl", horseImg(b), "racingColorImgUrl", colourImg(b));
    }

    static String range(List<Start> l, boolean rating) {
        if (l.isEmpty()) return "-";
        int lo = Integer.MAX_VALUE, hi = Integer.MIN_VALUE;
        for (Start s : l) { int v = rating ? s.rating : s.weight; lo = Math.min(lo, v); hi = Math.max(hi, v); }
        return lo + "-" + hi;
    }

    static JsonElement horseDetail(Req r) {
        JsonObject h = horse(r);
        String b = str(h, "brandNo"), t = str(h, "trainer"), sire = str(h, "sire");
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject x : data.horses.values()) if (x != h && sire.equals(str(x, "sire"))) same.add(o("horseBrandNo", x.get("brandNo"), "horseName", x.get("name")));
        List<JsonObject> vet = new ArrayList<>();
        for (JsonObject v : Data.list(h, "vet")) vet.add(o("date", v.get("date"), "description", v.get("description")));
        List<Start> l = startsOf(b);
        double prize = h.get("stakes").getAsDouble();
        for (Start s : l) if (s.pos <= 3) prize += s.pos == 1 ? 1_000_000 : s.pos == 2 ? 380_000 : 190_000;
        JsonObject d = horseHead(r, h);
        for (Map.Entry<String, JsonElement> e : o("age", h.get("age"), "color", h.get("color"), "country", h.get("country"), "dam", h.get("dam"),
                "hkjcTrainerId", t, "trainerName", data.name(data.trainers, t), "idiomaticGear", h.get("gear"), "ownerName", h.get("owner"),
                "ratingRange", range(l, true), "weightRange", range(l, false), "sameSire", same, "sex", h.get("sex"), "sire", sire,
                "sireOfDam", h.get("sireOfDam"), "totalStakes", prize, "veterinary", vet).entrySet()) d.add(e.getKey(), e.getValue());
        return d;
    }

    static JsonElement horseHistory(Req r) {
        JsonObject h = horse(r);
        List<Start> l = startsOf(str(h, "brandNo"));
        List<JsonObject> rows = new ArrayList<>();
        for (int k = l.size() - 1; k >= 0; k--) {
            Start s = l.get(k);
            rows.add(o("class", s.cls, "courseCode", s.course, "distance", s.distance, "hkjcJockeyId", s.jockey, "hkjcTrainerId", s.trainer,
                    "jockeyName", data.name(data.jockeys, s.jockey), "trainerName", data.name(data.trainers, s.trainer), "meetingDate", s.date,
                    "meetingNo", s.meetingNo, "position", String.valueOf(s.pos), "raceNo", s.raceNo, "runTime", s.runner.get("time"), "runnerNo", s.runnerNo,
                    "seasonCode", s.season, "trackCode", s.track, "trackCourse", data.trackCourse(s.venue, s.track, s.course),
                    "venue", data.venueName(s.venue), "venueCode", s.venue, "replayUrl", "/media/replay/" + s.season + "-" + s.meetingNo + "-" + s.raceNo + ".mp4"));
        }
        JsonObject d = horseHead(r, h);
        d.add("raceHistoryList", arr(rows));
        return d;
    }

    static List<JsonObject> videos(String base) {
        return List.of(o("version", "720p", "videoUrl", base + "-720p.mp4"), o("version", "480p", "videoUrl", base + "-480p.mp4"));
    }

    static JsonElement horseTrials(Req r) {
        JsonObject h = horse(r);
        String b = str(h, "brandNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement te : data.arr("barrierTrials")) {
            JsonObject t = te.getAsJsonObject();
            for (JsonObject ru : Data.list(t, "runners")) if (b.equals(str(ru, "horse")))
                rows.add(0, o("barrierTrialRunnerId", ru.get("id"), "distance", t.get("distance"), "groupCode", t.get("group"),
                        "hkjcJockeyId", ru.get("jockey"), "jockeyName", data.name(data.jockeys, str(ru, "jockey")),
                        "hkjcTrainerId", h.get("trainer"), "trainerName", data.name(data.trainers, str(h, "trainer")),
                        "trackCode", t.get("track"), "track", data.trackName(str(t, "venue"), str(t, "track")), "position", str(ru, "pos"),
                        "runTime", ru.get("time"), "trialDate", t.get("date"), "venue", data.venueName(str(t, "venue")),
                        "videoList", videos("/media/trial/" + str(ru, "id"))));
        }
        JsonObject d = horseHead(r, h);
        d.add("barrierTrialList", arr(rows));
        return d;
    }

    static JsonElement trialDetail(Req r) {
        for (JsonElement te : data.arr("barrierTrials")) {
            JsonObject t = te.getAsJsonObject();
            for (JsonObject ru : Data.list(t, "runners")) if (str(ru, "id").equals(r.s("barrierTrialRunnerId"))) {
                String h = str(ru, "horse"), tr = data.trainerOf(h);
                List<JsonObject> ff = new ArrayList<>();
                for (JsonObject x : Data.list(t, "runners")) if (x.get("pos").getAsInt() <= 4)
                    ff.add(o("finalPosition", x.get("pos"), "horseBrandNo", x.get("horse"), "horseName", data.name(data.horses, str(x, "horse"))));
                return o("barrierDrawNo", ru.get("draw"), "distance", t.get("distance"), "finishPosition", str(ru, "pos"), "firstFour", ff,
                        "going", t.get("going"), "groupCode", t.get("group"), "hkjcJockeyId", ru.get("jockey"), "hkjcTrainerId", tr,
                        "horseName", data.name(data.horses, h), "jockeyName", data.name(data.jockeys, str(ru, "jockey")), "trainerName", data.name(data.trainers, tr),
                        "lengthBehindWinner", ru.get("lbw"), "position", str(ru, "pos"), "runTime", ru.get("time"), "runningPosition", ru.get("runPos"),
                        "track", data.trackName(str(t, "venue"), str(t, "track")), "trackCode", t.get("track"), "trialDate", t.get("date"),
                        "venue", data.venueName(str(t, "venue")), "videoList", videos("/media/trial/" + str(ru, "id")));
            }
        }
        throw new ApiError(1, msg(r, "Barrier trial not found.", "找不到此試閘紀錄。"));
    }

    static JsonElement horseTrackwork(Req r) {
        JsonObject h = horse(r);
        String b = str(h, "brandNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.arr("trackwork")) {
            JsonObject w = e.getAsJsonObject();
            if (!b.equals(str(w, "horse"))) continue;
            String j = str(w, "jockey");
            rows.add(0, o("date", w.get("date"), "hkjcJockeyId", j.isEmpty() ? null : j, "jockeyName", j.isEmpty() ? null : data.name(data.jockeys, j),
                    "jockeyType", w.get("jockeyType"), "trackworkTypeName", w.get("type"), "videoList", videos("/media/trackwork/" + b + "-" + str(w, "date"))));
        }
        JsonObject d = horseHead(r, h);
        d.add("trackworkList", arr(rows));
        return d;
    }

    static JsonElement horseStats(Req r) {
        JsonObject h = horse(r);
        state.needVip(r);
        String b = str(h, "brandNo");
        List<Start> l = startsOf(b);
        String cls = l.isEmpty() ? "" : l.get(l.size() - 1).cls;
        JsonObject classStat = stat(Data.filter(l, s -> s.cls.equals(cls)));
        classStat.addProperty("name", cls);
        Map<String, int[]> jockeys = new LinkedHashMap<>();
        for (Start s : l) { int[] c = jockeys.computeIfAbsent(s.jockey, k -> new int[2]); c[1]++; if (s.pos <= 3) c[0]++; }
        List<JsonObject> pj = new ArrayList<>();
        for (Map.Entry<String, int[]> e : jockeys.entrySet())
            pj.add(o("hkjcJockeyId", e.getKey(), "jockeyName", data.name(data.jockeys, e.getKey()), "placeCount", e.getValue()[0], "runCount", e.getValue()[1]));
        Start won = null;
        for (Start s : l) if (s.pos == 1) won = s;
        JsonObject d = horseHead(r, h);
        for (Map.Entry<String, JsonElement> e : o("classRaceStat", classStat, "dayRaceStat", stat(Data.filter(l, s -> "day".equals(s.type))),
                "nightRaceStat", stat(Data.filter(l, s -> "night".equals(s.type))), "trumpStat", stat(Data.filter(l, s -> s.topRated)),
                "placingJockeyList", pj, "ratingRange", range(l, true), "weightRange", range(l, false),
                "latestWon", won == null ? null : won.date, "latestWonMeetingNo", won == null ? null : won.meetingNo,
                "latestWonRaceNo", won == null ? null : won.raceNo, "latestWonRunnerNo", won == null ? null : won.runnerNo,
                "latestWonSeasonCode", won == null ? null : won.season).entrySet()) d.add(e.getKey(), e.getValue());
        return d;
    }

    // ---- jockeys and trainers ----

    static List<Start> startsBy(String id, boolean jockey) { return data.starts(s -> id.equals(jockey ? s.jockey : s.trainer)); }

    static List<JsonObject> board(Collection<String> ids, boolean jockey, Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) {
            int[] c = count(Data.filter(startsBy(id, jockey), Data.where(r.s("venueCode"), r.s("trackCode"), r.s("distance"))));
            l.add(o(jockey ? "hkjcJockeyId" : "hkjcTrainerId", id, jockey ? "jockeyName" : "trainerName", data.name(jockey ? data.jockeys : data.trainers, id),
                    "winCount", c[0], "p2Count", c[1], "p3Count", c[2], "totalCount", c[3]));
        }
        l.sort((a, b) -> a.get("winCount").getAsInt() != b.get("winCount").getAsInt() ? b.get("winCount").getAsInt() - a.get("winCount").getAsInt()
                : b.get("totalCount").getAsInt() - a.get("totalCount").getAsInt());
        return l;
    }

    static JsonObject personHead(String id, boolean jockey) {
        return o(jockey ? "hkjcJockeyId" : "hkjcTrainerId", id, jockey ? "jockeyName" : "trainerName",
                data.name(jockey ? data.jockeys : data.trainers, id), "profileImgUrl", personImg(id));
    }

    static JsonElement personDetail(Req r, boolean jockey) {
        String id = person(r, jockey);
        JsonObject p = (jockey ? data.jockeys : data.trainers).get(id);
        List<Start> l = startsBy(id, jockey);
        int[] c = count(l);
        double stakes = 0;
        for (Start s : l) stakes += s.pos == 1 ? 1_000_000 : s.pos == 2 ? 380_000 : s.pos == 3 ? 190_000 : 0;
        JsonObject d = personHead(id, jockey);
        for (Map.Entry<String, JsonElement> e : o("age", p.get("age"), "background", p.get("background"), "country", p.get("country"),
                "placeCount", c[0] + c[1] + c[2], "raceCount", c[3], "totalStakes", stakes).entrySet()) d.add(e.getKey(), e.getValue());
        data.addStatBlocks(d, l);
        return d;
    }

    static JsonElement personStats(Req r, boolean jockey) {
        String id = person(r, jockey);
        state.needVip(r);
        JsonObject d = personHead(id, jockey);
        data.addStatBlocks(d, startsBy(id, jockey));
        return d;
    }

    /** How the jockey did for each trainer, or the trainer with each jockey. */
    static JsonElement coop(Req r, boolean jockey) {
        String id = person(r, jockey);
        state.needVip(r);
        Map<String, List<Start>> by = new LinkedHashMap<>();
        for (Start s : startsBy(id, jockey)) by.computeIfAbsent(jockey ? s.trainer : s.jockey, k -> new ArrayList<>()).add(s);
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, List<Start>> e : by.entrySet()) {
            int[] c = count(e.getValue());
            l.add(o(jockey ? "hkjcTrainerId" : "hkjcJockeyId", e.getKey(), jockey ? "trainerName" : "jockeyName", data.name(jockey ? data.trainers : data.jockeys, e.getKey()),
                    "winCount", c[0], "p2Count", c[1], "p3Count", c[2], "totalCount", c[3]));
        }
        l.sort((a, b) -> b.get("winCount").getAsInt() - a.get("winCount").getAsInt());
        JsonObject d = personHead(id, jockey);
        d.add(jockey ? "trainerList" : "jockeyList", arr(l));
        return d;
    }

    /** Quinella (first two) and place-quinella (first three) pairings with other jockeys or trainers. */
    static JsonElement qStats(Req r, boolean jockey) {
        String id = person(r, jockey);
        state.needLogin(r);
        Map<String, int[]> by = new LinkedHashMap<>();
        for (Start s : startsBy(id, jockey)) {
            if (s.pos > 3) continue;
            for (Start o : data.starts(x -> x.race == s.race && x != s && x.pos <= 3)) {
                String other = jockey ? o.jockey : o.trainer;
                if (other.equals(id)) continue;
                int[] c = by.computeIfAbsent(other, k -> new int[2]);
                c[1]++;
                if (s.pos <= 2 && o.pos <= 2) c[0]++;
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, int[]> e : by.entrySet())
            l.add(o(jockey ? "hkjcJockeyId" : "hkjcTrainerId", e.getKey(), jockey ? "jockeyName" : "trainerName", data.name(jockey ? data.jockeys : data.trainers, e.getKey()),
                    "qCount", e.getValue()[0], "pqCount", e.getValue()[1]));
        l.sort((a, b) -> b.get("pqCount").getAsInt() - a.get("pqCount").getAsInt());
        JsonObject d = personHead(id, jockey);
        d.add(jockey ? "jockeyList" : "trainerList", arr(l));
        return d;
    }

    /** Races still to run in which the jockey rides or the trainer has runners. */
    static JsonElement latestRaces(Req r, boolean jockey) {
        String id = person(r, jockey);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : data.meetings) for (JsonObject race : races(m)) {
            if ("result".equals(str(race, "status"))) continue;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject ru : runners(race)) {
                String h = str(ru, "horse"), t = data.trainerOf(h);
                if ("scratched".equals(str(ru, "status")) || !id.equals(jockey ? str(ru, "jockey") : t)) continue;
                mine.add(o("hkjcJockeyId", ru.get("jockey"), "jockeyName", data.name(data.jockeys, str(ru, "jockey")), "hkjcTrainerId", t,
                        "trainerName", jockey ? data.name(data.trainers, t) : null, "horseBrandNo", h, "horseName", data.name(data.horses, h), "runnerNo", ru.get("no")));
            }
            if (mine.isEmpty()) continue;
            String v = str(m, "venue");
            l.add(o("class", race.get("class"), "course", m.get("course"), "courseCode", m.get("course"), "distance", race.get("distance"),
                    "meetingNo", m.get("meetingNo"), "raceNo", race.get("raceNo"), "seasonCode", m.get("seasonCode"), "runnerList", mine,
                    "track", data.trackName(v, str(m, "track")), "trackCode", m.get("track"), "venue", data.venueName(v), "venueCode", v));
        }
        JsonObject d = personHead(id, jockey);
        d.add("raceList", arr(l));
        return d;
    }
}
