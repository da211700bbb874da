/* Part of the local replacement of the app's REST server (see LocalServer). */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The local server's in-memory tables (users, pictures, likes, comments, follows, uploaded files,
 * seeded categories and coloring items) and every answer computed from them.
 * One lock (this object) guards everything. A blank user id means "no user": empty lists, and
 * writes that change nothing.
 */
final class Store {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int TOP_LIMIT = 100;

    private static final class User {
        String name = "", linkProfile;
    }

    private static final class Pic {
        int id;
        String filename, file, userId, username, tag;
    }

    private static final class Like {
        String userId;
        int imageId;
        long time;
    }

    private static final class Comment {
        String userId, username, text;
        int imageId;
    }

    private final String base;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final TreeMap<Integer, Pic> pictures = new TreeMap<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, Set<String>> follows = new HashMap<>(); // follower -> followed ids
    private final Map<String, byte[]> files = new HashMap<>(); // served under /uploads/
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> items = new HashMap<>();
    private int nextPicture = 1, nextAvatar = 1;

    /** Loads the categories and coloring items from {@code dir/seed.json}. */
    Store(String base, File dir) throws IOException {
        this.base = base;
        JsonObject seed;
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "seed.json")),
                StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, JsonObject.class);
        }
        for (JsonElement ce : seed.getAsJsonArray("categories")) {
            JsonObject c = ce.getAsJsonObject();
            int id = c.get("id").getAsInt();
            String name = c.get("name").getAsString();
            String image = c.has("image") ? base + "/categories/" + c.get("image").getAsString() : null;
            categories.add(obj("id", id, "name", name, "link_image", image));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement ie : c.getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject();
                String price = i.has("price") ? i.get("price").getAsString() : "free";
                list.add(obj("id", i.get("id").getAsInt(), "filename", i.get("filename").getAsString(),
                        "price", price, "category", name));
            }
            items.put(id, list);
        }
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /**
     * Answers one API call; {@code q} holds the query values (and for multipart requests the text
     * parts), {@code image} the uploaded file or null. Returns null for an unknown endpoint.
     */
    synchronized Object api(String endpoint, Map<String, String> q, LocalServer.Part image) {
        String uid = blank(q.get("user_id")) ? null : q.get("user_id").trim();
        switch (endpoint) {
            case "getImageNewServer":
                return data(render(newestFirst(pictures.values())));
            case "getImagesFollow": {
                Set<String> followed = following(uid);
                List<Pic> l = new ArrayList<>();
                for (Pic p : pictures.values()) if (followed.contains(p.userId)) l.add(p);
                return data(render(newestFirst(l)));
            }
            case "getTopImage":
                return data(render(top(0)));
            case "getTopImageDay":
                return data(render(top(1)));
            case "getTopImageWeek":
                return data(render(top(7)));
            case "getTopImageMonth":
                return data(render(top(30)));
            case "getImageByTag": {
                String tag = q.get("tag");
                List<Pic> l = new ArrayList<>();
                for (Pic p : pictures.values()) if (!blank(tag) && tag.equals(p.tag)) l.add(p);
                return data(render(newestFirst(l)));
            }
            case "like_image": {
                Pic p = picture(q.get("image_id"));
                if (uid != null && p != null && !liked(uid, p.id)) {
                    Like l = new Like();
                    l.userId = uid;
                    l.imageId = p.id;
                    l.time = System.currentTimeMillis();
                    likes.add(l);
                }
                return ok();
            }
            case "follow_user": {
                String me = q.get("user_follow_id"), them = q.get("user_followed_id");
                if (!blank(me) && !blank(them) && !me.trim().equals(them.trim())) {
                    Set<String> s = follows.get(me.trim());
                    if (s == null) follows.put(me.trim(), s = new LinkedHashSet<>());
                    if (!s.remove(them.trim())) s.add(them.trim());
                }
                return ok();
            }
            case "getUserFollow":
                return data(new ArrayList<>(following(uid)));
            case "post_comment": {
                Pic p = picture(q.get("image_id"));
                String text = q.get("comment");
                if (uid != null && p != null && !blank(text)) {
                    User u = upsert(uid, q.get("username"));
                    Comment c = new Comment();
                    c.userId = uid;
                    c.username = blank(q.get("username")) ? u.name : q.get("username").trim();
                    c.imageId = p.id;
                    c.text = text;
                    comments.add(c);
                }
                return ok();
            }
            case "getCommentByImage": {
                Integer id = toInt(q.get("image_id"));
                List<Object> l = new ArrayList<>();
                for (Comment c : comments)
                    if (id != null && c.imageId == id) l.add(obj("username", c.username,
                            "image_id", String.valueOf(c.imageId), "user_id", c.userId, "comment", c.text));
                return data(l);
            }
            case "deleteImageUpload": {
                final Integer id = toInt(q.get("image_id"));
                Pic p = id == null ? null : pictures.remove(id);
                if (p != null) {
                    files.remove(p.file);
                    for (int i = likes.size() - 1; i >= 0; i--) if (likes.get(i).imageId == id) likes.remove(i);
                    for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).imageId == id) comments.remove(i);
                }
                return ok();
            }
            case "upload_image_s3": {
                if (uid == null) return ok();
                requireImage(image);
                upsert(uid, q.get("username"));
                Pic p = new Pic();
                p.id = nextPicture++;
                p.file = p.id + ".png";
                p.filename = blank(image.filename) ? p.file : image.filename;
                p.userId = uid;
                p.username = blank(q.get("username")) ? "" : q.get("username").trim();
                p.tag = blank(q.get("tag")) ? null : q.get("tag").trim();
                files.put(p.file, image.data);
                pictures.put(p.id, p);
                return obj("status", "success", "data", render(p));
            }
            case "update_profile": {
                if (uid == null) return ok();
                requireImage(image);
                String f = "avatar" + nextAvatar++ + ".png";
                files.put(f, image.data);
                upsert(uid, null).linkProfile = base + "/uploads/" + f;
                return ok();
            }
            case "getImageUserUpload":
                return profile(uid);
            case "getTopUser":
                return data(topUsers());
            case "getCategories":
                return data(new ArrayList<>(categories));
            case "getImageFromCategory": {
                List<Map<String, Object>> l = items.get(toInt(q.get("category_id")));
                return data(l == null ? new ArrayList<>() : new ArrayList<>(l));
            }
            default:
                return null;
        }
    }

    /** The user's header counts plus their uploads, newest first. */
    private Object profile(String uid) {
        int received = 0, given = 0, followers = 0;
        List<Pic> l = new ArrayList<>();
        for (Pic p : pictures.values()) if (p.userId.equals(uid)) l.add(p);
        for (Like k : likes) {
            if (pictures.get(k.imageId).userId.equals(uid)) received++;
            if (k.userId.equals(uid)) given++;
        }
        for (Set<String> s : follows.values()) if (s.contains(uid)) followers++;
        User u = uid == null ? null : users.get(uid);
        return obj("total_image", String.valueOf(l.size()), "total_followed", String.valueOf(followers),
                "total_like", String.valueOf(received), "like_image", String.valueOf(given),
                "link_profile", u == null ? null : u.linkProfile, "data", render(newestFirst(l)));
    }

    /** Pictures by likes received in the last {@code days} days (0 = all time), then newest first. */
    private List<Pic> top(int days) {
        long since = days == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY;
        final Map<Integer, Integer> count = new HashMap<>();
        for (Like l : likes) if (l.time >= since) count.put(l.imageId, count(count, l.imageId) + 1);
        List<Pic> l = newestFirst(pictures.values());
        Collections.sort(l, (a, b) -> Integer.compare(count(count, b.id), count(count, a.id)));
        return l.size() > TOP_LIMIT ? l.subList(0, TOP_LIMIT) : l;
    }

    /** Users with at least one picture; score = likes received + pictures uploaded, highest first. */
    private List<Object> topUsers() {
        final Map<String, int[]> stats = new LinkedHashMap<>(); // user id -> {pictures, likes}
        Map<String, String> names = new HashMap<>();
        for (Pic p : newestFirst(pictures.values())) {
            if (!stats.containsKey(p.userId)) stats.put(p.userId, new int[2]);
            stats.get(p.userId)[0]++;
            if (!names.containsKey(p.userId)) names.put(p.userId, nameOf(p));
        }
        for (Like k : likes) stats.get(pictures.get(k.imageId).userId)[1]++;
        List<String> ids = new ArrayList<>(stats.keySet());
        Collections.sort(ids, (a, b) -> Integer.compare(stats.get(b)[0] + stats.get(b)[1], stats.get(a)[0] + stats.get(a)[1]));
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            int[] s = stats.get(id);
            out.add(obj("username", names.get(id), "id", id, "score", String.valueOf(s[0] + s[1]),
                    "noimages", s[0], "nolikes", s[1]));
        }
        return out;
    }

    private List<Object> render(List<Pic> l) {
        List<Object> out = new ArrayList<>();
        for (Pic p : l) out.add(render(p));
        return out;
    }

    private Map<String, Object> render(Pic p) {
        int likeCount = 0, commentCount = 0;
        for (Like l : likes) if (l.imageId == p.id) likeCount++;
        for (Comment c : comments) if (c.imageId == p.id) commentCount++;
        User u = users.get(p.userId);
        String name = nameOf(p);
        return obj("id", p.id, "filename", p.filename, "link_image", base + "/uploads/" + p.file,
                "like_count", String.valueOf(likeCount), "comment_count", String.valueOf(commentCount),
                "user_id", p.userId, "username", name, "tag", p.tag,
                "user", obj("username", name, "user_id", p.userId, "id", p.userId,
                        "link_profile", u == null ? null : u.linkProfile));
    }

    /** The user's current name, else the name sent with the upload. */
    private String nameOf(Pic p) {
        User u = users.get(p.userId);
        return u != null && !blank(u.name) ? u.name : p.username;
    }

    private User upsert(String uid, String name) {
        User u = users.get(uid);
        if (u == null) users.put(uid, u = new User());
        if (!blank(name)) u.name = name.trim();
        return u;
    }

    private Set<String> following(String uid) {
        Set<String> s = uid == null ? null : follows.get(uid);
        return s == null ? Collections.<String>emptySet() : s;
    }

    private boolean liked(String uid, int imageId) {
        for (Like l : likes) if (l.imageId == imageId && l.userId.equals(uid)) return true;
        return false;
    }

    private Pic picture(String id) {
        Integer i = toInt(id);
        return i == null ? null : pictures.get(i);
    }

    private static List<Pic> newestFirst(Collection<Pic> c) {
        List<Pic> l = new ArrayList<>(c);
        Collections.sort(l, (a, b) -> Integer.compare(b.id, a.id));
        return l;
    }

    private static int count(Map<Integer, Integer> m, int id) {
        Integer n = m.get(id);
        return n == null ? 0 : n;
    }

    private static void requireImage(LocalServer.Part image) {
        if (image == null || image.data.length == 0) throw new IllegalArgumentException("missing file part 'image'");
    }

    private static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> data(List<?> l) {
        return obj("data", l);
    }

    private static Map<String, Object> ok() {
        return obj("status", "success");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
