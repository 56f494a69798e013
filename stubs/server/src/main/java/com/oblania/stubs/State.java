// Stand-in for the app's backend, written for this project: the in-memory state that requests
// change (devices, accounts, login codes, forum, bookmarks, follows, game picks).
package com.oblania.stubs;

import com.google.gson.*;

import java.util.*;

public class State {
    static class Device {
        String uuid, appVersion = "", model = "", os = "", osVersion = "", pushToken = "";
        Integer accountId;
        boolean registered;
        final Map<Integer, Integer> seenReplies = new HashMap<>();
    }

    static class Account {
        int userId;
        String email = "", areaCode = "", phone = "", firstName = "", lastName = "", network = "", nickname = "";
        boolean blocked, crown;
        String cableTvPhone, cableTvHkid, mobileNo, mobileEmail;
        String code; long codeExpires; boolean updateMobile;
        final List<Long> sends = new ArrayList<>();
        final Set<String> bookmarks = new LinkedHashSet<>();
        final Set<Integer> followedPosts = new LinkedHashSet<>();
        final Map<Integer, Long> followedUsers = new LinkedHashMap<>();
        final Map<String, List<String>> picks = new LinkedHashMap<>();   // "season-meeting-race" -> horse brand nos, up to five
        final Set<String> confirmed = new HashSet<>();
        boolean vip() { return cableTvPhone != null || mobileNo != null; }
    }

    static class Reply {
        int replyId, postId, userId, floor; Integer refId;
        String content = "", image = "", at; long time;
        List<String> horses = new ArrayList<>();
        final Set<Integer> reports = new HashSet<>();
    }

    static class Post {
        int postId, userId; String cls, title; boolean pin; long created;
        List<String> horses = new ArrayList<>();
        final List<Reply> replies = new ArrayList<>();
        final Map<Integer, String> likes = new HashMap<>();
        long lastTime() { return replies.isEmpty() ? created : replies.get(replies.size() - 1).time; }
    }

    final Map<String, Device> devices = new HashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new HashMap<>();
    final Map<String, byte[]> pictures = new HashMap<>();
    int nextUserId = 100, nextPostId = 1, nextReplyId = 1;
    final Random random = new Random();

    State(Data data) {
        for (JsonElement e : data.arr("members")) {
            JsonObject m = e.getAsJsonObject();
            Account a = new Account();
            a.userId = m.get("userId").getAsInt();
            a.nickname = m.get("name").getAsString();
            a.crown = m.has("crown") && m.get("crown").getAsBoolean();
            a.blocked = m.has("blocked") && m.get("blocked").getAsBoolean();
            a.email = "member" + a.userId + "@example.com";
            accounts.put(a.userId, a);
        }
        for (JsonElement e : data.arr("posts")) {
            JsonObject p = e.getAsJsonObject();
            Post post = new Post();
            post.postId = p.get("postId").getAsInt();
            post.cls = p.get("class").getAsString();
            post.title = p.get("title").getAsString();
            post.userId = p.get("userId").getAsInt();
            post.pin = p.get("pinToTop").getAsBoolean();
            for (JsonElement h : p.getAsJsonArray("horses")) post.horses.add(h.getAsString());
            JsonArray rs = p.getAsJsonArray("replies");
            String first = rs.size() > 0 ? rs.get(0).getAsJsonObject().get("at").getAsString() : "2024-09-01 09:00";
            post.created = parse(first) - 3600_000L;
            addReply(post, post.userId, p.get("content").getAsString(), "", null, new ArrayList<>(post.horses), post.created);
            for (JsonElement r : rs) {
                JsonObject ro = r.getAsJsonObject();
                List<String> hs = new ArrayList<>();
                for (JsonElement h : ro.getAsJsonArray("horses")) hs.add(h.getAsString());
                addReply(post, ro.get("userId").getAsInt(), ro.get("content").getAsString(), "", null, hs, parse(ro.get("at").getAsString()));
            }
            for (Map.Entry<String, JsonElement> l : p.getAsJsonObject("likes").entrySet()) post.likes.put(Integer.parseInt(l.getKey()), l.getValue().getAsString());
            posts.put(post.postId, post);
            nextPostId = Math.max(nextPostId, post.postId + 1);
        }
        JsonObject c = data.obj("campaign");
        for (JsonElement e : c.getAsJsonArray("entries")) {
            Account a = accounts.get(e.getAsJsonObject().get("userId").getAsInt());
            for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().getAsJsonObject("picks").entrySet()) {
                String key = c.get("seasonCode").getAsString() + "-" + p.getKey();
                List<String> hs = new ArrayList<>();
                for (JsonElement h : p.getValue().getAsJsonArray()) hs.add(h.getAsString());
                a.picks.put(key, hs);
                a.confirmed.add(key);
            }
        }
    }

    static long parse(String at) {
        try { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(at).getTime(); } catch (Exception e) { return System.currentTimeMillis(); }
    }

    static String fmt(long t) { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)); }

    Reply addReply(Post post, int userId, String content, String image, Integer refId, List<String> horses, long time) {
        Reply r = new Reply();
        r.replyId = nextReplyId++; r.postId = post.postId; r.userId = userId; r.content = content; r.image = image;
        r.refId = refId; r.horses = horses; r.time = time; r.at = fmt(time); r.floor = post.replies.size() + 1;
        post.replies.add(r);
        replies.put(r.replyId, r);
        return r;
    }

    /** Keeps a picture sent Base64 encoded in a post or reply; its image path, or "" for none. */
    String picture(Server.Req r, String base64) {
        if (base64.isEmpty()) return "";
        byte[] b;
        try { b = Base64.getMimeDecoder().decode(base64); } catch (IllegalArgumentException e) { b = new byte[0]; }
        if (b.length == 0) throw new Server.ApiError(1, msg(r, "The picture could not be read.", "無法讀取圖片。"));
        String path = "/img/upload/" + (pictures.size() + 1) + ".jpg";
        pictures.put(path, b);
        return path;
    }

    synchronized Device touchDevice(String uuid) { return devices.computeIfAbsent(uuid, u -> { Device d = new Device(); d.uuid = u; return d; }); }

    Device device(Server.Req r) { return touchDevice(r.uuid()); }

    /** The account signed in on the calling device, or null. */
    Account me(Server.Req r) {
        Device d = devices.get(r.uuid());
        return d == null || d.accountId == null ? null : accounts.get(d.accountId);
    }

    /** The signed-in account, or the "please log in" error (code 3). */
    Account needLogin(Server.Req r) {
        Account a = me(r);
        if (a == null) throw new Server.ApiError(3, msg(r, "Please log in first.", "請先登入。"));
        return a;
    }

    /** A VIP account, or code 3 (not signed in) / code 4 (VIP only). */
    Account needVip(Server.Req r) {
        Account a = needLogin(r);
        if (!a.vip()) throw new Server.ApiError(4, msg(r, "This feature is for VIP members. Bind a cable TV or mobile account first.", "此功能只限VIP會員，請先綁定有線電視或流動電話帳戶。"));
        return a;
    }

    /** A forum-ready account: signed in, not blocked (code 5), with a nickname. */
    Account needForum(Server.Req r) {
        Account a = needLogin(r);
        if (a.blocked) throw new Server.ApiError(5, msg(r, "Your account has been blocked from the forum.", "你的帳戶已被禁止使用討論區。"));
        if (a.nickname.isEmpty()) throw new Server.ApiError(6, msg(r, "Please set a forum nickname first.", "請先設定討論區暱稱。"));
        return a;
    }

    static String msg(Server.Req r, String en, String tc) { return "en".equals(r.lang) ? en : tc; }

    Account byEmail(String email) {
        if (email.isEmpty()) return null;
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    Account byPhone(String areaCode, String phone) {
        if (phone.isEmpty()) return null;
        for (Account a : accounts.values()) if (a.phone.equals(phone) && (areaCode.isEmpty() || a.areaCode.isEmpty() || a.areaCode.equals(areaCode))) return a;
        return null;
    }

    Account byNickname(String n) {
        for (Account a : accounts.values()) if (a.nickname.equalsIgnoreCase(n)) return a;
        return null;
    }

    static final long MIN = 60_000L, WINDOW = 60 * MIN, CODE_LIFE = 10 * MIN;
    static final int MAX_SENDS = 5;

    /**
     * Issues a new login code for the account. Refuses with 4401 when five codes went out in the
     * last hour, or, for a resend, when the last one is under a minute old.
     */
    JsonObject sendCode(Server.Req r, Account a, boolean resend) {
        long now = System.currentTimeMillis();
        a.sends.removeIf(t -> now - t > WINDOW);
        if (a.sends.size() >= MAX_SENDS) {
            int wait = (int) Math.max(1, (a.sends.get(0) + WINDOW - now + MIN - 1) / MIN);
            throw new Server.ApiError(4401, msg(r, "Too many requests. Try again in " + wait + " minutes.", "請求過於頻繁，請於" + wait + "分鐘後再試。"),
                    Server.o("nextWaitMins", wait, "requestCount", a.sends.size()));
        }
        if (resend && !a.sends.isEmpty() && now - a.sends.get(a.sends.size() - 1) < MIN)
            throw new Server.ApiError(4401, msg(r, "Please wait a minute before asking for another code.", "請等候一分鐘後再索取驗證碼。"),
                    Server.o("nextWaitMins", 1, "requestCount", a.sends.size()));
        a.sends.add(now);
        a.code = String.format("%04d", random.nextInt(10_000));
        a.codeExpires = now + CODE_LIFE;
        return Server.o("verificationCode", a.code, "nextWaitMins", 1, "requestCount", a.sends.size());
    }
}
