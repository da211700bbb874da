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
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dir, "seed.json")),
                StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        for (JsonElement categoryElement : seed.getAsJsonArray("categories")) {
            JsonObject category = categoryElement.getAsJsonObject();
            int id = category.get("id").getAsInt();
            String name = category.get("name").getAsString();
            String image = category.has("image") ? base + "/categories/" + category.get("image").getAsString() : null;
            categories.add(obj("id", id, "name", name, "link_image", image));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement itemElement : category.getAsJsonArray("items")) {
                JsonObject item = itemElement.getAsJsonObject();
                String price = item.has("price") ? item.get("price").getAsString() : "free";
                list.add(obj("id", item.get("id").getAsInt(), "filename", item.get("filename").getAsString(),
                        "price", price, "category", name));
            }
            items.put(id, list);
        }
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /**
     * Answers one API call; {@code params} holds the query values (and for multipart requests the text
     * parts), {@code image} the uploaded file or null. Returns null for an unknown endpoint.
     */
    synchronized Object api(String endpoint, Map<String, String> params, LocalServer.Part image) {
        String uid = blank(params.get("user_id")) ? null : params.get("user_id").trim();
        switch (endpoint) {
            case "getImageNewServer":
                return data(render(newestFirst(pictures.values())));
            case "getImagesFollow": {
                Set<String> followed = following(uid);
                List<Pic> pics = new ArrayList<>();
                for (Pic p : pictures.values()) if (followed.contains(p.userId)) pics.add(p);
                return data(render(newestFirst(pics)));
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
                String tag = params.get("tag");
                List<Pic> pics = new ArrayList<>();
                for (Pic p : pictures.values()) if (!blank(tag) && tag.equals(p.tag)) pics.add(p);
                return data(render(newestFirst(pics)));
            }
            case "like_image": {
                Pic p = picture(params.get("image_id"));
                if (uid != null && p != null && !liked(uid, p.id)) {
                    Like like = new Like();
                    like.userId = uid;
                    like.imageId = p.id;
                    like.time = System.currentTimeMillis();
                    likes.add(like);
                }
                return ok();
            }
            case "follow_user": {
                String me = params.get("user_follow_id"), them = params.get("user_followed_id");
                if (!blank(me) && !blank(them) && !me.trim().equals(them.trim())) {
                    Set<String> followed = follows.get(me.trim());
                    if (followed == null) follows.put(me.trim(), followed = new LinkedHashSet<>());
                    if (!followed.remove(them.trim())) followed.add(them.trim());
                }
                return ok();
            }
            case "getUserFollow":
                return data(new ArrayList<>(following(uid)));
            case "post_comment": {
                Pic p = picture(params.get("image_id"));
                String text = params.get("comment");
                if (uid != null && p != null && !blank(text)) {
                    User u = upsert(uid, params.get("username"));
                    Comment c = new Comment();
                    c.userId = uid;
                    c.username = blank(params.get("username")) ? u.name : params.get("username").trim();
                    c.imageId = p.id;
                    c.text = text;
                    comments.add(c);
                }
                return ok();
            }
            case "getCommentByImage": {
                Integer id = toInt(params.get("image_id"));
                List<Object> list = new ArrayList<>();
                for (Comment c : comments)
                    if (id != null && c.imageId == id) list.add(obj("username", c.username,
                            "image_id", String.valueOf(c.imageId), "user_id", c.userId, "comment", c.text));
                return data(list);
            }
            case "deleteImageUpload": {
                final Integer id = toInt(params.get("image_id"));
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
                upsert(uid, params.get("username"));
                Pic p = new Pic();
                p.id = nextPicture++;
                p.file = p.id + ".png";
                p.filename = blank(image.filename) ? p.file : image.filename;
                p.userId = uid;
                p.username = blank(params.get("username")) ? "" : params.get("username").trim();
                p.tag = blank(params.get("tag")) ? null : params.get("tag").trim();
                files.put(p.file, image.data);
                pictures.put(p.id, p);
                return obj("status", "success", "data", render(p));
            }
            case "update_profile": {
                if (uid == null) return ok();
                requireImage(image);
                String avatar = "avatar" + nextAvatar++ + ".png";
                files.put(avatar, image.data);
                upsert(uid, null).linkProfile = base + "/uploads/" + avatar;
                return ok();
            }
            case "getImageUserUpload":
                return profile(uid);
            case "getTopUser":
                return data(topUsers());
            case "getCategories":
                return data(new ArrayList<>(categories));
            case "getImageFromCategory": {
                List<Map<String, Object>> list = items.get(toInt(params.get("category_id")));
                return data(list == null ? new ArrayList<>() : new ArrayList<>(list));
            }
            default:
                return null;
        }
    }

    /** The user's header counts plus their uploads, newest first. */
    private Object profile(String uid) {
        int received = 0, given = 0, followers = 0;
        List<Pic> uploads = new ArrayList<>();
        for (Pic p : pictures.values()) if (p.userId.equals(uid)) uploads.add(p);
        for (Like like : likes) {
            if (pictures.get(like.imageId).userId.equals(uid)) received++;
            if (like.userId.equals(uid)) given++;
        }
        for (Set<String> followed : follows.values()) if (followed.contains(uid)) followers++;
        User u = uid == null ? null : users.get(uid);
        return obj("total_image", String.valueOf(uploads.size()), "total_followed", String.valueOf(followers),
                "total_like", String.valueOf(received), "like_image", String.valueOf(given),
                "link_profile", u == null ? null : u.linkProfile, "data", render(newestFirst(uploads)));
    }

    /** Pictures by likes received in the last {@code days} days (0 = all time), then newest first. */
    private List<Pic> top(int days) {
        long since = days == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY;
        final Map<Integer, Integer> counts = new HashMap<>();
        for (Like like : likes) if (like.time >= since) counts.put(like.imageId, count(counts, like.imageId) + 1);
        List<Pic> ranked = newestFirst(pictures.values());
        Collections.sort(ranked, (a, b) -> Integer.compare(count(counts, b.id), count(counts, a.id)));
        return ranked.size() > TOP_LIMIT ? ranked.subList(0, TOP_LIMIT) : ranked;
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
        for (Like like : likes) stats.get(pictures.get(like.imageId).userId)[1]++;
        List<String> ids = new ArrayList<>(stats.keySet());
        Collections.sort(ids, (a, b) -> Integer.compare(stats.get(b)[0] + stats.get(b)[1], stats.get(a)[0] + stats.get(a)[1]));
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            int[] stat = stats.get(id);
            out.add(obj("username", names.get(id), "id", id, "score", String.valueOf(stat[0] + stat[1]),
                    "noimages", stat[0], "nolikes", stat[1]));
        }
        return out;
    }

    private List<Object> render(List<Pic> pics) {
        List<Object> out = new ArrayList<>();
        for (Pic p : pics) out.add(render(p));
        return out;
    }

    private Map<String, Object> render(Pic p) {
        int likeCount = 0, commentCount = 0;
        for (Like like : likes) if (like.imageId == p.id) likeCount++;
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
        Set<String> followed = uid == null ? null : follows.get(uid);
        return followed == null ? Collections.<String>emptySet() : followed;
    }

    private boolean liked(String uid, int imageId) {
        for (Like like : likes) if (like.imageId == imageId && like.userId.equals(uid)) return true;
        return false;
    }

    private Pic picture(String id) {
        Integer key = toInt(id);
        return key == null ? null : pictures.get(key);
    }

    private static List<Pic> newestFirst(Collection<Pic> pics) {
        List<Pic> sorted = new ArrayList<>(pics);
        Collections.sort(sorted, (a, b) -> Integer.compare(b.id, a.id));
        return sorted;
    }

    private static int count(Map<Integer, Integer> counts, int id) {
        Integer n = counts.get(id);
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

    private static Map<String, Object> data(List<?> list) {
        return obj("data", list);
    }

    private static Map<String, Object> ok() {
        return obj("status", "success");
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
