// Stand-in for the app's backend, written for this project: device registration, sign-in with
// login codes, account details, cable TV / mobile binding (VIP), nicknames, follows, bookmarks.
package com.oblania.stubs;

import com.google.gson.*;

import java.util.*;

import static com.oblania.stubs.Server.*;
import static com.oblania.stubs.State.msg;

public class AccountApi {
    static void register() {
        post("common/device", AccountApi::device);
        post("account/login", AccountApi::login);
        post("account/resend", AccountApi::resend);
        post("account/login/verify", AccountApi::verify);
        post("account/register", AccountApi::registerAccount);
        post("account/logout", r -> { state.device(r).accountId = null; return null; });
        get("account/detail", r -> detail(state.needLogin(r)));
        post("account/detail", AccountApi::updateDetail);
        get("account/vipDetail", AccountApi::vipDetail);
        post("account/cableTV", AccountApi::cableTv);
        post("account/oblaNiaMobile", AccountApi::mobile);
        post("account/untieUp", r -> {
            State.Account a = state.needLogin(r);
            if (!a.vip()) throw new ApiError(1, msg(r, "No bound account to remove.", "沒有已綁定的帳戶。"));
            a.cableTvPhone = a.cableTvHkid = a.mobileNo = a.mobileEmail = null;
            return null;
        });
        post("user/name", AccountApi::userName);
        get("user/register/detail", r -> {
            State.Account a = state.me(r);
            return a == null ? o("blockedForum", false, "name", "", "userId", 0)
                    : o("blockedForum", a.blocked, "name", a.nickname, "userId", a.userId);
        });
        get("user/profile", AccountApi::profile);
        post("user/follow", AccountApi::follow);
        get("user/follower/list", r -> {
            State.Account me = state.needLogin(r);
            List<JsonObject> l = new ArrayList<>();
            for (State.Account a : state.accounts.values()) if (a.followedUsers.containsKey(me.userId)) l.add(member(a, me));
            return o("followerList", l);
        });
        get("user/followedUser/list", r -> {
            State.Account me = state.needLogin(r);
            List<JsonObject> l = new ArrayList<>();
            for (int id : me.followedUsers.keySet()) if (state.accounts.containsKey(id)) l.add(member(state.accounts.get(id), me));
            return o("followedUserList", l);
        });
        post("user/bookmarkedHorse", r -> {
            State.Account a = state.needLogin(r);
            String b = r.s("horseBrandNo");
            if (!data.horses.containsKey(b)) throw new ApiError(3501, msg(r, "Horse not found.", "找不到此馬匹。"));
            if (!a.bookmarks.remove(b)) a.bookmarks.add(b);
            return o("isBookmarked", a.bookmarks.contains(b));
        });
        get("user/bookmarkedHorse/list", AccountApi::bookmarkList);
    }

    static int[] version(String v) {
        String[] p = v.split("\\.");
        int[] n = new int[3];
        for (int k = 0; k < 3 && k < p.length; k++) try { n[k] = Integer.parseInt(p[k].replaceAll("\\D", "")); } catch (Exception ignored) { }
        return n;
    }

    static int compare(String a, String b) { return Arrays.compare(version(a), version(b)); }

    static JsonElement device(Req r) {
        if (r.uuid().isEmpty()) throw new ApiError(1, "uuid is required");
        State.Device d = state.device(r);
        boolean created = !d.registered;
        d.registered = true;
        d.appVersion = r.s("appVersion"); d.model = r.s("deviceModel"); d.os = r.s("deviceOS");
        d.osVersion = r.s("deviceOSVersion"); d.pushToken = r.s("pushNotificationToken");
        JsonObject v = data.obj("appVersion");
        boolean old = !d.appVersion.isEmpty() && compare(d.appVersion, v.get("latest").getAsString()) < 0;
        boolean force = !d.appVersion.isEmpty() && compare(d.appVersion, v.get("minimum").getAsString()) < 0;
        if (old) { r.okCode = 103; r.okMsg = msg(r, "A new version of the app is available.", "有新版本可供更新。"); }
        List<JsonObject> venues = new ArrayList<>();
        for (JsonElement ve : data.arr("venues")) {
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonObject t : Data.list(ve.getAsJsonObject(), "track"))
                tracks.add(o("code", t.get("code"), "name", t.get("name"), "distance", t.get("distance")));
            venues.add(o("code", ve.getAsJsonObject().get("code"), "name", ve.getAsJsonObject().get("name"), "track", tracks));
        }
        return o("defaultImage", data.obj("defaultImage"), "isCreate", created, "venue", venues, "forceUpdate", force,
                "appUrl", v.get("appUrl"), "racingAlertPoster", data.root.get("racingAlertPoster"),
                "areaCodeList", data.arr("areaCodes"), "forumPostReplyReportType", data.arr("reportTypes"));
    }

    /** The account a login, resend or verify request names: by email, else by area code and phone. */
    static State.Account target(Req r) {
        if (r.has("email")) return state.byEmail(r.s("email"));
        if (r.has("phone")) return state.byPhone(r.s("areaCode"), r.s("phone"));
        throw new ApiError(1, msg(r, "Please enter an email or a phone number.", "請輸入電郵或電話號碼。"));
    }

    static JsonElement login(Req r) {
        State.Account a = target(r);
        if (a == null) return o("isExist", false);
        a.updateMobile = "y".equals(r.s("isUpdateMobile"));
        JsonObject c = state.sendCode(r, a, false);
        c.addProperty("isExist", true);
        return c;
    }

    static JsonElement resend(Req r) {
        State.Account a = target(r);
        if (a == null) throw new ApiError(1, msg(r, "Account not found.", "找不到此帳戶。"));
        if ("y".equals(r.s("isUpdateMobile"))) a.updateMobile = true;
        JsonObject c = state.sendCode(r, a, true);
        c.add("verification_code", c.get("verificationCode"));
        return c;
    }

    static JsonElement verify(Req r) {
        State.Account a = r.has("email") ? state.byEmail(r.s("email")) : null;
        if (a == null && r.has("phone")) a = state.byPhone(r.s("areaCode"), r.s("phone"));
        if (a == null) throw new ApiError(1, msg(r, "Account not found.", "找不到此帳戶。"));
        if (a.code == null || System.currentTimeMillis() > a.codeExpires)
            throw new ApiError(1, msg(r, "The code has expired. Please request a new one.", "驗證碼已過期，請重新索取。"));
        if (!a.code.equals(r.s("loginCode")))
            throw new ApiError(1, msg(r, "Incorrect verification code.", "驗證碼不正確。"), o("requestCount", a.sends.size(), "nextWaitMins", 1));
        if (a.updateMobile && r.has("phone") && r.has("email")) { a.phone = r.s("phone"); a.areaCode = r.s("areaCode"); }
        a.code = null; a.updateMobile = false;
        state.device(r).accountId = a.userId;
        return o("requestCount", a.sends.size(), "nextWaitMins", 0);
    }

    static JsonElement registerAccount(Req r) {
        String email = r.s("email");
        if (!email.contains("@")) throw new ApiError(1, msg(r, "Please enter a valid email.", "請輸入有效的電郵地址。"));
        if (r.s("lastName").isEmpty() || r.s("firstName").isEmpty()) throw new ApiError(1, msg(r, "Please enter your name.", "請輸入姓名。"));
        if (state.byEmail(email) != null) throw new ApiError(301, msg(r, "This email is already registered.", "此電郵已被註冊。"));
        if (r.has("phone") && state.byPhone(r.s("areaCode"), r.s("phone")) != null)
            throw new ApiError(1, msg(r, "This phone number is already registered.", "此電話號碼已被註冊。"));
        if (r.has("nickname") && state.byNickname(r.s("nickname")) != null)
            throw new ApiError(1, msg(r, "This nickname is already used.", "此暱稱已被使用。"));
        State.Account a = new State.Account();
        a.userId = state.nextUserId++;
        a.email = email; a.lastName = r.s("lastName"); a.firstName = r.s("firstName"); a.phone = r.s("phone");
        a.areaCode = r.s("areaCode"); a.network = r.s("network"); a.nickname = r.s("nickname");
        state.accounts.put(a.userId, a);
        JsonObject c = state.sendCode(r, a, false);
        c.addProperty("isCreate", true);
        return c;
    }

    static JsonObject detail(State.Account a) {
        return o("userId", a.userId, "lastName", a.lastName, "firstName", a.firstName, "email", a.email, "areaCode", a.areaCode,
                "phone", a.phone, "network", a.network, "nickname", a.nickname, "isVip", a.vip());
    }

    static JsonElement updateDetail(Req r) {
        State.Account a = state.needLogin(r);
        if (r.has("phone")) {
            State.Account other = state.byPhone(a.areaCode, r.s("phone"));
            if (other != null && other != a) throw new ApiError(1, msg(r, "This phone number is already registered.", "此電話號碼已被註冊。"));
            a.phone = r.s("phone");
        }
        if (r.has("lastName")) a.lastName = r.s("lastName");
        if (r.has("firstName")) a.firstName = r.s("firstName");
        return detail(a);
    }

    static JsonElement vipDetail(Req r) {
        State.Account a = state.me(r);
        List<JsonObject> links = new ArrayList<>();
        for (JsonElement e : data.arr("vipLinks"))
            links.add(o("type", e.getAsJsonObject().get("type"), "imageUrl", e.getAsJsonObject().get("image"), "redirectUrl", e.getAsJsonObject().get("redirectUrl")));
        boolean vip = a != null && a.vip();
        return o("isVip", vip, "isSubscription", vip, "vipLink", vip ? new ArrayList<>() : links);
    }

    static JsonElement cableTv(Req r) {
        State.Account a = state.needLogin(r);
        String phone = r.s("phone"), hkid = r.s("hkid").toUpperCase(Locale.ROOT);
        // This stub accepts any eight-digit phone and any HKID of one or two letters, six digits
        // and a check character 0-9 or A (brackets optional). It refuses only a phone that another
        // member already holds. It looks up no subscriber, though its error speaks of a matching
        // subscription, so any well-formed pair binds.
        if (!phone.matches("\\d{8}") || !hkid.matches("[A-Z]{1,2}\\d{6}\\(?[0-9A]\\)?"))
            throw new ApiError(1, msg(r, "No cable TV subscription matches this phone number and HKID.", "找不到與此電話號碼及身份證號碼相符的有線電視訂戶。"));
        for (State.Account o : state.accounts.values())
            if (o != a && phone.equals(o.cableTvPhone)) throw new ApiError(1, msg(r, "This cable TV account is bound to another member.", "此有線電視帳戶已綁定其他會員。"));
        a.cableTvPhone = phone; a.cableTvHkid = hkid;
        return new JsonArray();
    }

    static JsonElement mobile(Req r) {
        State.Account a = state.needLogin(r);
        String mobile = r.s("mobile"), email = r.s("email");
        // As with cable TV, this stub binds any eight-digit number with any email containing @. It
        // looks up no plan, though its error names a matching one, and refuses only a number that
        // another member holds.
        if (!mobile.matches("\\d{8}") || !email.contains("@"))
            throw new ApiError(1, msg(r, "No mobile plan matches this number and email.", "找不到與此號碼及電郵相符的流動電話計劃。"));
        for (State.Account o : state.accounts.values())
            if (o != a && mobile.equals(o.mobileNo)) throw new ApiError(1, msg(r, "This mobile account is bound to another member.", "此流動電話帳戶已綁定其他會員。"));
        a.mobileNo = mobile; a.mobileEmail = email;
        return new JsonArray();
    }

    static JsonElement userName(Req r) {
        State.Account a = state.needLogin(r);
        if (a.blocked) throw new ApiError(5, msg(r, "Your account has been blocked from the forum.", "你的帳戶已被禁止使用討論區。"));
        String n = r.s("name");
        if (n.isEmpty() || n.length() > 20) throw new ApiError(1, msg(r, "A nickname needs 1 to 20 characters.", "暱稱須為1至20個字元。"));
        State.Account other = state.byNickname(n);
        if (other != null && other != a) throw new ApiError(1, msg(r, "This nickname is already used.", "此暱稱已被使用。"));
        a.nickname = n;
        return o("name", n);
    }

    static JsonElement profile(Req r) {
        State.Account me = state.me(r);
        State.Account u;
        if (r.has("userId")) {
            u = state.accounts.get(r.i("userId", -1));
            if (u == null) throw new ApiError(1, msg(r, "Member not found.", "找不到此會員。"));
        } else u = state.needLogin(r);
        int followers = 0;
        for (State.Account a : state.accounts.values()) if (a.followedUsers.containsKey(u.userId)) followers++;
        return o("blockedForum", u.blocked, "bookmarkedHorsesCount", u.bookmarks.size(), "followedUsersCount", u.followedUsers.size(),
                "followerCount", followers, "isCrown", u.crown, "isFollowed", me != null && me.followedUsers.containsKey(u.userId), "name", u.nickname);
    }

    static JsonElement follow(Req r) {
        State.Account me = state.needLogin(r);
        int id = r.i("userId", -1);
        if (!state.accounts.containsKey(id)) throw new ApiError(1, msg(r, "Member not found.", "找不到此會員。"));
        if (id == me.userId) throw new ApiError(1, msg(r, "You cannot follow yourself.", "不能關注自己。"));
        if (me.followedUsers.remove(id) == null) me.followedUsers.put(id, System.currentTimeMillis());
        return o("isFollowed", me.followedUsers.containsKey(id));
    }

    /** A member row; haveNewPost when they posted after the viewer started following them. */
    static JsonObject member(State.Account a, State.Account viewer) {
        Long since = viewer.followedUsers.get(a.userId);
        boolean fresh = false;
        if (since != null) for (State.Post p : state.posts.values()) if (p.userId == a.userId && p.created > since) fresh = true;
        return o("haveNewPost", fresh, "isCrown", a.crown, "name", a.nickname, "userId", a.userId);
    }

    static JsonElement bookmarkList(Req r) {
        State.Account a = state.needLogin(r);
        List<JsonObject> l = new ArrayList<>();
        for (String b : a.bookmarks) {
            JsonObject h = data.horses.get(b);
            JsonObject info = null;
            for (JsonObject m : data.meetings) for (JsonObject race : Data.races(m)) {
                if (info != null || "result".equals(Data.str(race, "status"))) continue;
                for (JsonObject ru : Data.runners(race))
                    if (b.equals(Data.str(ru, "horse")) && !"scratched".equals(Data.str(ru, "status")))
                        info = o("seasonCode", m.get("seasonCode"), "meetingNo", m.get("meetingNo"), "raceNo", race.get("raceNo"),
                                "meetingDate", m.get("date"), "raceAt", race.get("raceAt"), "runnerNo", ru.get("no"));
            }
            l.add(o("horseBrandNo", b, "horseName", h.get("name"), "profileImgUrl", Data.horseImg(b), "raceInfo", info));
        }
        return o("bookmarkedHorseList", l);
    }
}
