// Stand-in for the app's backend, written for this project: landing page, search, articles,
// Win Play Fun items, videos, EPG, live link and the Triple-Trio game.
package com.oblania.stubs;

import com.google.gson.*;

import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import static com.oblania.stubs.Data.*;
import static com.oblania.stubs.Server.*;
import static com.oblania.stubs.State.msg;

public class ContentApi {
    static void register() {
        get("landing/detail", ContentApi::landing);
        get("common/search", ContentApi::search);
        get("article/column/list", r -> o("articleColumnList", columns()));
        get("article/list", ContentApi::articleList);
        get("article/detail", ContentApi::articleDetail);
        get("adHoc/list", ContentApi::adHocList);
        get("adHoc/detail", ContentApi::adHocDetail);
        get("video/program/list", r -> o("videoProgramList", programs()));
        get("video/list", ContentApi::videoList);
        get("video/detail", ContentApi::videoDetail);
        get("kol/streaming/list", r -> o("kolStreamingList", Data.list(data.root, "kolStreaming").stream()
                .map(k -> o("imageUrl", k.get("image"), "youtubeVideoId", k.get("youtubeVideoId"))).collect(Collectors.toList())));
        get("epg/list", ContentApi::epg);
        get("oblaniaLive/url", ContentApi::live);
        get("gameTripleTrio/landing", r -> {
            JsonObject c = campaign(r);
            return o("bgColor", c.get("bgColor"), "buttonColor", c.get("buttonColor"), "buttonTextColor", c.get("buttonTextColor"),
                    "content", c.get("content"), "contentColor", c.get("contentColor"), "posterImgUrl", c.get("poster"));
        });
        get("gameTripleTrio/tnc", r -> {
            JsonObject c = campaign(r);
            return o("contentHtml", c.get("tnc"), "headerColor", c.get("headerColor"), "titleColor", c.get("titleColor"));
        });
        get("gameTripleTrio/ranking", ContentApi::ranking);
        get("gameTripleTrio/score", ContentApi::score);
        post("race/gameTripleTrio/choice", ContentApi::choice);
        post("race/gameTripleTrio/confirmation", ContentApi::confirm);
    }

    // ---- landing and search ----

    static JsonElement landing(Req r) {
        JsonObject m = data.currentMeeting();
        List<State.Post> posts = new ArrayList<>(state.posts.values());
        posts.sort((a, b) -> Long.compare(b.lastTime(), a.lastTime()));
        List<JsonObject> forum = posts.stream().limit(5).map(p -> o("postId", p.postId, "title", p.title)).collect(Collectors.toList());
        JsonObject c = data.obj("campaign");
        boolean alert = false;
        State.Account me = state.me(r);
        for (String[] k : campaignRaces()) {
            JsonObject race = data.race(data.meeting(k[0], k[1]), k[2]);
            if (isOpen(race) && (me == null || !me.confirmed.contains(String.join("-", k)))) alert = true;
        }
        return o("adHocList", adHocRows(Data.list(data.root, "adHoc")), "articleColumnList", columns(), "latestMeeting", RacingApi.meetingHead(m),
                "videoProgramList", programs(), "forumPostList", forum,
                "instantNews", m.has("instantNews") ? m.get("instantNews") : data.root.get("instantNews"),
                "tripleTrioGame", o("bubbleColor", c.get("bubbleColor"), "campaignId", c.get("campaignId"), "logoImgUrl", c.get("logo"), "showAlert", alert));
    }

    static boolean matches(JsonElement name, String id, String w) {
        if (id.toLowerCase(Locale.ROOT).contains(w)) return true;
        if (name.isJsonObject()) { for (String k : name.getAsJsonObject().keySet()) if (name.getAsJsonObject().get(k).getAsString().toLowerCase(Locale.ROOT).contains(w)) return true; return false; }
        return name.getAsString().toLowerCase(Locale.ROOT).contains(w);
    }

    static JsonElement search(Req r) {
        String w = r.s("searchWord").toLowerCase(Locale.ROOT);
        List<JsonObject> h = new ArrayList<>(), j = new ArrayList<>(), t = new ArrayList<>();
        if (w.isEmpty()) return o("horseList", h, "jockeyList", j, "trainerList", t);
        data.horses.forEach((id, x) -> { if (matches(x.get("name"), id, w)) h.add(o("horseBrandNo", id, "horseName", x.get("name"))); });
        data.jockeys.forEach((id, x) -> { if (matches(x.get("name"), id, w)) j.add(o("hkjcJockeyId", id, "jockeyName", x.get("name"))); });
        data.trainers.forEach((id, x) -> { if (matches(x.get("name"), id, w)) t.add(o("hkjcTrainerId", id, "trainerName", x.get("name"))); });
        return o("horseList", h, "jockeyList", j, "trainerList", t);
    }

    // ---- articles ----

    static List<JsonObject> columns() {
        return Data.list(data.root, "articleColumns").stream().map(c -> o("columnId", c.get("columnId"), "imageUrl", c.get("image"), "title", c.get("title"))).collect(Collectors.toList());
    }

    static JsonObject column(Req r, String id) {
        for (JsonObject c : Data.list(data.root, "articleColumns")) if (str(c, "columnId").equals(id)) return c;
        throw new ApiError(1, msg(r, "Column not found.", "找不到此專欄。"));
    }

    static JsonElement articleList(Req r) {
        JsonObject c = column(r, r.s("columnId"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : Data.list(c, "articles"))
            l.add(o("articleId", a.get("articleId"), "title", a.get("title"), "trackingTitle", str(a.getAsJsonObject("title"), "en"),
                    "content", plain(a.get("content")), "imageUrl", "/img/article/" + str(a, "articleId") + ".png", "publishAt", a.get("publishAt")));
        return o("articleList", l);
    }

    /** Article HTML without tags, for list snippets. */
    static JsonObject plain(JsonElement html) {
        JsonObject o = new JsonObject();
        for (String k : html.getAsJsonObject().keySet()) o.addProperty(k, html.getAsJsonObject().get(k).getAsString().replaceAll("<[^>]+>", ""));
        return o;
    }

    static JsonObject link(JsonObject a, String idKey) {
        return a == null ? null : o(idKey, a.get(idKey), "title", a.get("title"), "trackingTitle", str(a.getAsJsonObject("title"), "en"));
    }

    static JsonElement articleDetail(Req r) {
        for (JsonObject c : Data.list(data.root, "articleColumns")) {
            List<JsonObject> arts = Data.list(c, "articles");
            for (int k = 0; k < arts.size(); k++) {
                JsonObject a = arts.get(k);
                if (!str(a, "articleId").equals(r.s("articleId"))) continue;
                List<JsonObject> media = new ArrayList<>();
                media.add(o("mediaType", "image", "imageUrl", "/img/article/" + str(a, "articleId") + ".png"));
                if (a.get("video").getAsBoolean())
                    media.add(o("mediaType", "video", "imageUrl", "/img/article/" + str(a, "articleId") + "-video.png", "videoList", RacingApi.videos("/media/article/" + str(a, "articleId"))));
                return o("title", a.get("title"), "content", a.get("content"), "publishAt", a.get("publishAt"), "mediaList", media,
                        "prevArticle", link(k > 0 ? arts.get(k - 1) : null, "articleId"), "nextArticle", link(k + 1 < arts.size() ? arts.get(k + 1) : null, "articleId"));
            }
        }
        throw new ApiError(1, msg(r, "Article not found.", "找不到此文章。"));
    }

    // ---- Win Play Fun ----

    static List<JsonObject> adHocRows(List<JsonObject> items) {
        return items.stream().map(a -> o("adHocId", a.get("adHocId"), "isGroup", a.has("isGroup") && a.get("isGroup").getAsBoolean(),
                "title", a.get("title"), "trackingTitle", str(a.getAsJsonObject("title"), "en"), "content", plain(a.get("content")),
                "imageUrl", "/img/adhoc/" + str(a, "adHocId") + ".png")).collect(Collectors.toList());
    }

    static JsonElement adHocList(Req r) {
        if (!r.has("adHocId")) return o("adHocList", adHocRows(Data.list(data.root, "adHoc")));
        for (JsonObject a : Data.list(data.root, "adHoc"))
            if (str(a, "adHocId").equals(r.s("adHocId"))) return o("adHocList", adHocRows(Data.list(a, "children")));
        throw new ApiError(1, msg(r, "Item not found.", "找不到此項目。"));
    }

    static JsonElement adHocDetail(Req r) {
        List<List<JsonObject>> groups = new ArrayList<>();
        groups.add(Data.list(data.root, "adHoc"));
        for (JsonObject a : Data.list(data.root, "adHoc")) if (a.has("children")) groups.add(Data.list(a, "children"));
        for (List<JsonObject> g : groups) for (int k = 0; k < g.size(); k++) {
            JsonObject a = g.get(k);
            if (!str(a, "adHocId").equals(r.s("adHocId"))) continue;
            return o("title", a.get("title"), "content", a.get("content"),
                    "mediaList", List.of(o("mediaType", "image", "imageUrl", "/img/adhoc/" + str(a, "adHocId") + ".png")),
                    "prevAdHoc", link(k > 0 ? g.get(k - 1) : null, "adHocId"), "nextAdHoc", link(k + 1 < g.size() ? g.get(k + 1) : null, "adHocId"));
        }
        throw new ApiError(1, msg(r, "Item not found.", "找不到此項目。"));
    }

    // ---- videos and live ----

    static List<JsonObject> programs() {
        return Data.list(data.root, "videoPrograms").stream().map(p -> o("programId", p.get("programId"), "title", p.get("title"),
                "trackingTitle", str(p.getAsJsonObject("title"), "en"), "imageUrl", "/img/program/" + str(p, "programId") + ".png")).collect(Collectors.toList());
    }

    static JsonElement videoList(Req r) {
        for (JsonObject p : Data.list(data.root, "videoPrograms")) {
            if (!str(p, "programId").equals(r.s("programId"))) continue;
            List<JsonObject> vs = Data.list(p, "videos").stream().map(v -> o("videoId", v.get("videoId"), "episode", v.get("episode"), "title", v.get("title"),
                    "duration", v.get("duration"), "publishAt", v.get("publishAt"), "imageUrl", "/img/video/" + str(v, "videoId") + ".png")).collect(Collectors.toList());
            JsonArray a = new JsonArray();
            a.add(o("title", p.get("title"), "description", p.get("description"), "imageUrl", "/img/program/" + str(p, "programId") + ".png", "videoList", vs));
            return a;
        }
        throw new ApiError(1, msg(r, "Programme not found.", "找不到此節目。"));
    }

    static JsonElement videoDetail(Req r) {
        for (JsonObject p : Data.list(data.root, "videoPrograms")) for (JsonObject v : Data.list(p, "videos"))
            if (str(v, "videoId").equals(r.s("videoId")))
                return o("videoId", v.get("videoId"), "title", v.get("title"), "duration", v.get("duration"), "publishAt", v.get("publishAt"),
                        "imageUrl", "/img/video/" + str(v, "videoId") + ".png", "videoList", RacingApi.videos("/media/video/" + str(v, "videoId")));
        throw new ApiError(1, msg(r, "Video not found.", "找不到此影片。"));
    }

    /** The EPG days of the data file, in order, dated from today. */
    static JsonElement epg(Req r) {
        List<JsonObject> l = new ArrayList<>();
        // Unlike a broadcast schedule, which changes with the date, this stub returns the data
        // file's fixed list of days on every call, re-dated from the server's current date (today,
        // tomorrow and so on). The same programmes therefore appear whatever the real date.
        LocalDate day = LocalDate.now();
        for (JsonObject d : Data.list(data.root, "epg")) {
            l.add(o("showDate", day.toString(), "programme", o("AM", d.get("AM"), "NM", d.get("NM"), "PM", d.get("PM"))));
            day = day.plusDays(1);
        }
        return o("programmeList", l);
    }

    /** The live link carries a key that changes every refresh period; keyVaild is the seconds it has left. */
    static JsonElement live(Req r) {
        JsonObject l = data.obj("live");
        long period = l.get("refreshSeconds").getAsLong(), now = System.currentTimeMillis() / 1000;
        String key = Integer.toHexString((r.uuid() + (now / period)).hashCode());
        return o("liveUrl", str(l, "url") + "?key=" + key, "keyVaild", (int) (period - now % period));
    }

    // ---- Triple-Trio game ----

    static JsonObject campaign(Req r) {
        JsonObject c = data.obj("campaign");
        if (!str(c, "campaignId").equals(r.s("campaignId"))) throw new ApiError(1, msg(r, "Campaign not found.", "找不到此活動。"));
        return c;
    }

    /** {season, meeting, race} of every race in the game. */
    static List<String[]> campaignRaces() {
        JsonObject c = data.obj("campaign");
        List<String[]> l = new ArrayList<>();
        for (JsonElement mn : c.getAsJsonArray("meetings")) {
            JsonObject m = data.meeting(str(c, "seasonCode"), mn.getAsString());
            if (m != null) for (JsonObject race : races(m)) if (race.get("tripleTrio").getAsBoolean())
                l.add(new String[]{str(m, "seasonCode"), str(m, "meetingNo"), str(race, "raceNo")});
        }
        return l;
    }

    static boolean isOpen(JsonObject race) { return race != null && ("declared".equals(str(race, "status")) || "named".equals(str(race, "status"))); }

    static JsonObject pickRow(String brand, JsonObject race) {
        JsonObject ru = null;
        for (JsonObject x : runners(race)) if (brand.equals(str(x, "horse"))) ru = x;
        return o("horseBrandNo", brand, "horseName", data.name(data.horses, brand), "racingColorImgUrl", colourImg(brand), "status", ru == null ? null : ru.get("status"));
    }

    /** The game block of race/detail for the caller. */
    static JsonObject raceGame(Req r, String key, JsonObject race) {
        JsonObject c = data.obj("campaign");
        State.Account me = state.me(r);
        return o("campaignId", c.get("campaignId"), "buttonColor", c.get("buttonColor"), "buttonTextColor", c.get("buttonTextColor"),
                "emptyBannerImgUrl", c.get("emptyBanner"), "selectedBannerImgUrl", c.get("selectedBanner"),
                "confirmList", me != null && me.confirmed.contains(key), "horseList", pickRows(me, key, race));
    }

    /** The caller's picks in a race, in the order picked. */
    static List<JsonObject> pickRows(State.Account a, String key, JsonObject race) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (String b : a.picks.getOrDefault(key, List.of())) l.add(pickRow(b, race));
        return l;
    }

    /** {season, meeting, race} that a choice or confirmation names; meetingNo 0 is the current meeting. */
    static String[] gameKey(Req r) {
        String season = r.s("seasonCode").isEmpty() ? data.obj("campaign").get("seasonCode").getAsString() : r.s("seasonCode");
        JsonObject m = data.meeting(season, r.s("meetingNo"));
        return m == null ? new String[]{season, r.s("meetingNo"), r.s("raceNo")} : new String[]{str(m, "seasonCode"), str(m, "meetingNo"), r.s("raceNo")};
    }

    static JsonObject gameRace(Req r, String[] k) {
        String key = String.join("-", k);
        JsonObject race = data.race(data.meeting(k[0], k[1]), k[2]);
        if (race == null || !race.get("tripleTrio").getAsBoolean()) throw new ApiError(1, msg(r, "This race is not part of the game.", "此場次不屬於遊戲。"));
        return race;
    }

    static JsonElement choice(Req r) {
        State.Account a = state.needLogin(r);
        String[] k = gameKey(r);
        String key = String.join("-", k);
        JsonObject race = gameRace(r, k);
        if (!isOpen(race)) throw new ApiError(1, msg(r, "Selections for this race are closed.", "此場次已截止選擇。"));
        if (a.confirmed.contains(key)) throw new ApiError(1, msg(r, "Your selection for this race is already confirmed.", "你已確認此場次的選擇。"));
        String b = r.s("horseBrandNo");
        JsonObject ru = null;
        for (JsonObject x : runners(race)) if (b.equals(str(x, "horse"))) ru = x;
        if (ru == null) throw new ApiError(3501, msg(r, "This horse is not running in this race.", "此馬匹並無出賽此場次。"));
        if ("scratched".equals(str(ru, "status"))) throw new ApiError(1, msg(r, "This horse has been scratched.", "此馬匹已退出。"));
        List<String> picks = a.picks.computeIfAbsent(key, x -> new ArrayList<>());
        if (!picks.remove(b)) {
            if (picks.size() >= PICKS) throw new ApiError(1, msg(r, "You can pick up to five horses in a race.", "每場最多可選五匹馬。"));
            picks.add(b);
        }
        return o("horseList", pickRows(a, key, race));
    }

    static final int PICKS = 5, POINTS = 10;

    static JsonElement confirm(Req r) {
        State.Account a = state.needLogin(r);
        String[] k = gameKey(r);
        String key = String.join("-", k);
        JsonObject race = gameRace(r, k);
        if (!isOpen(race)) throw new ApiError(1, msg(r, "Selections for this race are closed.", "此場次已截止選擇。"));
        List<String> picks = a.picks.getOrDefault(key, List.of());
        if (picks.size() < PICKS) throw new ApiError(1, msg(r, "Please pick five horses first.", "請先選擇五匹馬。"));
        for (String pick : picks)
            if ("scratched".equals(str(pickRow(pick, race), "status"))) throw new ApiError(1, msg(r, "Your horse has been scratched. Please pick again.", "你所選的馬匹已退出，請重新選擇。"));
        if (!a.confirmed.add(key)) throw new ApiError(1, msg(r, "Already confirmed.", "已確認。"));
        return null;
    }

    /** Whether a confirmed pick of a race with results finished first, second or third. */
    static boolean placed(State.Account a, String key, JsonObject race, String pick) {
        if (!a.confirmed.contains(key) || !"result".equals(str(race, "status"))) return false;
        for (JsonObject ru : runners(race)) if (pick.equals(str(ru, "horse")) && ru.has("pos")) return ru.get("pos").getAsInt() <= 3;
        return false;
    }

    /** 10 points for each placed pick of a game race. */
    static int placedPoints(State.Account a, String[] k) {
        String key = String.join("-", k);
        JsonObject race = data.race(data.meeting(k[0], k[1]), k[2]);
        int p = 0;
        for (String pick : a.picks.getOrDefault(key, List.of())) if (placed(a, key, race, pick)) p += POINTS;
        return p;
    }

    /** {score, extraScore} of a game race: its placed points, and a 10-point bonus when the meeting's game race before it scored too. */
    static int[] points(State.Account a, String[] k) {
        List<String[]> races = campaignRaces();
        int score = placedPoints(a, k), before = 0;
        for (int i = 1; i < races.size(); i++)
            if (Arrays.equals(races.get(i), k) && races.get(i - 1)[0].equals(k[0]) && races.get(i - 1)[1].equals(k[1])) before = placedPoints(a, races.get(i - 1));
        return new int[]{score, score > 0 && before > 0 ? POINTS : 0};
    }

    static int total(State.Account a) {
        int t = 0;
        for (String[] k : campaignRaces()) { int[] p = points(a, k); t += p[0] + p[1]; }
        return t;
    }

    static List<State.Account> ranked() {
        List<State.Account> l = new ArrayList<>();
        for (State.Account a : state.accounts.values()) if (!a.confirmed.isEmpty()) l.add(a);
        l.sort((x, y) -> total(y) != total(x) ? total(y) - total(x) : x.userId - y.userId);
        return l;
    }

    static JsonElement ranking(Req r) {
        JsonObject c = campaign(r);
        State.Account me = state.me(r);
        List<JsonObject> rows = new ArrayList<>();
        int n = 0;
        for (State.Account a : ranked())
            rows.add(o("rankingNo", ++n, "name", a.nickname.isEmpty() ? "#" + a.userId : a.nickname, "score", total(a), "isCrown", a.crown, "isSelfRank", me == a));
        return o("bannerImgUrl", c.get("banner"), "headerColor", c.get("headerColor"), "title", c.get("title"), "titleColor", c.get("titleColor"), "rankinglist", rows);
    }

    static JsonElement score(Req r) {
        JsonObject c = campaign(r);
        State.Account a = state.needLogin(r);
        List<String[]> races = campaignRaces();
        List<JsonObject> meetings = new ArrayList<>();
        String show = !r.has("meetingNo") ? null : "0".equals(r.s("meetingNo")) ? str(data.currentMeeting(), "meetingNo") : r.s("meetingNo");
        for (JsonElement mn : c.getAsJsonArray("meetings")) {
            JsonObject m = data.meeting(str(c, "seasonCode"), mn.getAsString());
            int sum = 0; boolean any = false;
            for (String[] k : races) if (k[1].equals(mn.getAsString())) {
                int[] p = points(a, k);
                sum += p[0] + p[1];
                any |= !a.picks.getOrDefault(String.join("-", k), List.of()).isEmpty();
            }
            if (show == null && any) show = mn.getAsString();
            meetings.add(o("meetingDate", m.get("date"), "meetingNo", m.get("meetingNo"), "meetingScore", sum, "showDetail", any));
        }
        if (show == null) show = c.getAsJsonArray("meetings").get(c.getAsJsonArray("meetings").size() - 1).getAsString();
        List<JsonObject> raceRows = new ArrayList<>();
        for (String[] k : races) {
            if (!k[1].equals(show)) continue;
            String key = String.join("-", k);
            JsonObject race = data.race(data.meeting(k[0], k[1]), k[2]);
            int[] p = points(a, k);
            List<JsonObject> hs = pickRows(a, key, race);
            for (JsonObject h : hs) h.addProperty("havePoint", placed(a, key, race, str(h, "horseBrandNo")));
            raceRows.add(o("seasonCode", k[0], "meetingNo", Integer.parseInt(k[1]), "raceNo", Integer.parseInt(k[2]), "raceStatus", race.get("status"),
                    "confirmList", a.confirmed.contains(key), "score", p[0], "extraScore", p[1], "horseList", hs));
        }
        int rank = ranked().indexOf(a) + 1;
        return o("bannerImgUrl", c.get("banner"), "headerColor", c.get("headerColor"), "title", c.get("title"), "titleColor", c.get("titleColor"),
                "displayMeeting", Integer.parseInt(show), "meetingList", meetings, "raceList", raceRows, "name", a.nickname,
                "rankingNo", rank == 0 ? null : rank, "score", total(a), "isCrown", a.crown);
    }
}
