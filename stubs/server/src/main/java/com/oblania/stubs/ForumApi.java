// Stand-in for the app's backend, written for this project: forum posts, replies, likes,
// follows and reports, kept in memory.
package com.oblania.stubs;

import com.google.gson.*;

import java.util.*;

import static com.oblania.stubs.Server.*;
import static com.oblania.stubs.State.msg;

public class ForumApi {
    static void register() {
        get("forum/post/list", ForumApi::list);
        post("forum/post", ForumApi::create);
        post("forum/post/follow", r -> {
            State.Account a = state.needLogin(r);
            State.Post p = findPost(r, r.s("postId"));
            if (!a.followedPosts.remove(p.postId)) a.followedPosts.add(p.postId);
            return o("isFollowed", a.followedPosts.contains(p.postId));
        });
        post("forum/post/like", ForumApi::like);
        get("forum/post/reply/list", ForumApi::replyList);
        get("forum/post/reply", r -> {
            State.Post p = findPost(r, r.s("postId"));
            State.Reply x = state.replies.get(r.i("replyId", -1));
            if (x == null || x.postId != p.postId) throw new ApiError(1, msg(r, "Reply not found.", "找不到此回覆。"));
            return reply(x);
        });
        post("forum/post/reply", ForumApi::replyPost);
        post("forum/post/reply/report", ForumApi::report);
    }

    static State.Post findPost(Req r, String id) {
        State.Post p = null;
        try { p = state.posts.get(Integer.parseInt(id.trim())); } catch (Exception ignored) { }
        if (p == null) throw new ApiError(1, msg(r, "Post not found.", "找不到此帖子。"));
        return p;
    }

    static List<String> horses(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : csv.split(",")) if (data.horses.containsKey(s.trim())) l.add(s.trim());
        return l;
    }

    /**
     * Lists posts for a list type. The first page orders every matching post (pinned first, then
     * latest activity) and hands back the ids not yet shown as remainPostList; later calls page
     * through that list, getAmount at a time.
     */
    static JsonElement list(Req r) {
        String type = r.s("listType"), sub = r.s("listSubType");
        int amount = Math.max(1, r.i("getAmount", 20));
        State.Account me = state.me(r);
        List<Integer> ids = new ArrayList<>();
        if (r.has("remainPostList")) {
            for (String s : r.s("remainPostList").split(",")) try { if (state.posts.containsKey(Integer.parseInt(s.trim()))) ids.add(Integer.parseInt(s.trim())); } catch (Exception ignored) { }
        } else {
            if (type.startsWith("my")) me = state.needLogin(r);
            List<State.Post> l = new ArrayList<>();
            for (State.Post p : state.posts.values()) {
                boolean ok;
                switch (type) {
                    case "myFollow": ok = me.followedPosts.contains(p.postId); break;
                    case "myPost": ok = p.userId == me.userId; break;
                    case "myReply": { final int uid = me.userId; ok = p.replies.stream().skip(1).anyMatch(x -> x.userId == uid); break; }
                    case "ownerPost": ok = String.valueOf(p.userId).equals(sub); break;
                    case "horse": ok = p.horses.contains(sub) || p.replies.stream().anyMatch(x -> x.horses.contains(sub)); break;
                    default: ok = sub.isEmpty() || "all".equals(sub) || !Arrays.asList("common", "column", "other").contains(sub) || sub.equals(p.cls);
                }
                State.Account author = state.accounts.get(p.userId);
                if (ok && (author == null || !author.blocked || "ownerPost".equals(type))) l.add(p);
            }
            boolean pinFirst = "normal".equals(type) || type.isEmpty();
            l.sort((a, b) -> pinFirst && a.pin != b.pin ? (a.pin ? -1 : 1) : Long.compare(b.lastTime(), a.lastTime()));
            for (State.Post p : l) ids.add(p.postId);
        }
        List<JsonObject> page = new ArrayList<>();
        for (int k = 0; k < Math.min(amount, ids.size()); k++) page.add(postRow(state.posts.get(ids.get(k)), r, me));
        StringBuilder rest = new StringBuilder();
        for (int k = amount; k < ids.size(); k++) rest.append(rest.length() == 0 ? "" : ",").append(ids.get(k));
        return o("postList", page, "remainPostList", rest.toString());
    }

    static JsonObject postRow(State.Post p, Req r, State.Account me) {
        State.Account author = state.accounts.get(p.userId);
        int likes = 0, dislikes = 0;
        for (String v : p.likes.values()) if ("like".equals(v)) likes++; else dislikes++;
        Integer seen = state.device(r).seenReplies.get(p.postId);
        return o("class", p.cls, "isFollowed", me != null && me.followedPosts.contains(p.postId),
                "isReaded", seen != null && seen >= p.replies.size(), "lastReplyAt", State.fmt(p.lastTime()),
                "likeDislikeStatus", o("mixCount", likes - dislikes, "type", me == null ? null : p.likes.get(me.userId)),
                "postId", p.postId, "postedBy", o("isCrown", author != null && author.crown, "name", author == null ? "" : author.nickname, "userId", p.userId),
                "repliesCount", p.replies.size() - 1, "title", p.title, "pinToTop", p.pin);
    }

    static JsonElement create(Req r) {
        State.Account a = state.needForum(r);
        String cls = r.s("class"), title = r.s("title"), content = r.s("content");
        if (!Arrays.asList("common", "column", "other").contains(cls)) cls = "common";
        if (title.isEmpty()) throw new ApiError(1, msg(r, "Please enter a title.", "請輸入標題。"));
        if (content.isEmpty() && r.s("image").isEmpty()) throw new ApiError(1, msg(r, "Please enter some content.", "請輸入內容。"));
        long now = System.currentTimeMillis();
        for (State.Post p : state.posts.values())
            if (p.userId == a.userId && now - p.created < 30_000)
                throw new ApiError(4401, msg(r, "You are posting too often. Please wait a moment.", "發帖過於頻繁，請稍後再試。"), o("nextWaitMins", 1, "requestCount", 1));
        State.Post p = new State.Post();
        p.postId = state.nextPostId++; p.userId = a.userId; p.cls = cls; p.title = title; p.created = now;
        p.horses = horses(r.s("mentionHorseBrandNo"));
        state.addReply(p, a.userId, content, state.picture(r, r.s("image")), null, new ArrayList<>(p.horses), now);
        state.posts.put(p.postId, p);
        a.followedPosts.add(p.postId);
        return o("extraMsg", msg(r, "Your post is published.", "帖子已發佈。"), "postId", p.postId);
    }

    static JsonElement like(Req r) {
        State.Account a = state.needLogin(r);
        if (a.blocked) throw new ApiError(5, msg(r, "Your account has been blocked from the forum.", "你的帳戶已被禁止使用討論區。"));
        State.Post p = findPost(r, r.s("postId"));
        String t = r.s("likeType");
        if (!"like".equals(t) && !"dislike".equals(t)) throw new ApiError(1, "likeType must be like or dislike");
        if (t.equals(p.likes.get(a.userId))) p.likes.remove(a.userId); else p.likes.put(a.userId, t);
        int likes = 0, dislikes = 0;
        for (String v : p.likes.values()) if ("like".equals(v)) likes++; else dislikes++;
        String cur = p.likes.get(a.userId);
        return o("currentLike", cur == null ? "" : cur, "likeCount", likes, "dislikeCount", dislikes);
    }

    static JsonObject reply(State.Reply x) {
        State.Account by = state.accounts.get(x.userId);
        boolean blocked = x.reports.size() >= 2 || (by != null && by.blocked);
        JsonObject ref = null;
        if (x.refId != null && state.replies.containsKey(x.refId)) {
            State.Reply f = state.replies.get(x.refId);
            State.Account fb = state.accounts.get(f.userId);
            boolean fBlocked = f.reports.size() >= 2 || (fb != null && fb.blocked);
            ref = o("content", f.content, "imageBlocked", fBlocked && !f.image.isEmpty(), "imageUrl", f.image.isEmpty() ? null : f.image,
                    "isBlocked", fBlocked, "replyId", f.replyId, "replyUserBlockedForum", fb != null && fb.blocked);
        }
        return o("content", x.content, "floor", x.floor, "imageBlocked", blocked && !x.image.isEmpty(), "imageUrl", x.image.isEmpty() ? null : x.image,
                "isBlocked", blocked, "refReply", ref, "repliedAt", x.at,
                "repliedBy", o("blockedForum", by != null && by.blocked, "isCrown", by != null && by.crown, "name", by == null ? "" : by.nickname, "userId", x.userId),
                "replyId", x.replyId);
    }

    static JsonElement replyList(Req r) {
        State.Post p = findPost(r, r.s("postId"));
        State.Account me = state.me(r);
        int amount = Math.max(1, r.i("getAmount", 20)), total = Math.max(1, (p.replies.size() + amount - 1) / amount);
        int page = Math.max(1, r.i("getPage", 1));
        List<JsonObject> l = new ArrayList<>();
        for (int k = (page - 1) * amount; k < Math.min(p.replies.size(), page * amount); k++) l.add(reply(p.replies.get(k)));
        state.device(r).seenReplies.put(p.postId, p.replies.size());
        int likes = 0, dislikes = 0;
        for (String v : p.likes.values()) if ("like".equals(v)) likes++; else dislikes++;
        String mine = me == null ? null : p.likes.get(me.userId);
        return o("class", p.cls, "dislikeCount", dislikes, "likeCount", likes, "isFollowed", me != null && me.followedPosts.contains(p.postId),
                "myLike", mine == null ? "" : mine, "postedBy", p.userId, "replies", l, "title", p.title, "totalPage", total);
    }

    static JsonElement replyPost(Req r) {
        State.Account a = state.needForum(r);
        State.Post p = findPost(r, r.s("postId"));
        String content = r.s("content"), image = r.s("image");
        if (content.isEmpty() && image.isEmpty()) throw new ApiError(1, msg(r, "Please enter some content.", "請輸入內容。"));
        Integer ref = null;
        if (r.has("refReplyId")) {
            State.Reply f = state.replies.get(r.i("refReplyId", -1));
            if (f == null || f.postId != p.postId) throw new ApiError(1, msg(r, "The quoted reply was not found.", "找不到引用的回覆。"));
            ref = f.replyId;
        }
        state.addReply(p, a.userId, content, state.picture(r, image), ref, horses(r.s("mentionHorseBrandNo")), System.currentTimeMillis());
        state.device(r).seenReplies.put(p.postId, p.replies.size());
        int page = (p.replies.size() + 19) / 20;
        return o("extraMsg", msg(r, "Reply posted on page " + page + ".", "已回覆（第" + page + "頁）。"));
    }

    static JsonElement report(Req r) {
        State.Account a = state.needLogin(r);
        State.Reply x = state.replies.get(r.i("replyId", -1));
        if (x == null) throw new ApiError(1, msg(r, "Reply not found.", "找不到此回覆。"));
        boolean known = false;
        for (JsonElement t : data.arr("reportTypes")) if (t.getAsJsonObject().get("reportTypeId").getAsInt() == r.i("reportTypeId", -1)) known = true;
        if (!known) throw new ApiError(1, msg(r, "Please choose a reason.", "請選擇原因。"));
        if (x.userId == a.userId) throw new ApiError(1, msg(r, "You cannot report your own reply.", "不能舉報自己的回覆。"));
        if (!x.reports.add(a.userId)) throw new ApiError(1, msg(r, "You have already reported this reply.", "你已舉報此回覆。"));
        return null;
    }
}
