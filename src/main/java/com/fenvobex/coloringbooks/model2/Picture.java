/*
 * Holds one picture entry as Gson reads it: file name, image link, counts, tag and who posted it.
 * The poster appears twice, once as flat user_id and username strings and once as a nested Author
 * under user. A key missing from a reply leaves its field null. PictureResponse and UserProfile
 * both carry lists of these under their data key.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Picture {

    @SerializedName("filename")
    @Expose
    private String filename;
    /**
     * Counts arrive as strings and are not parsed here, like like_count below.
     */
    @SerializedName("comment_count")
    @Expose
    private String commentCount;
    @SerializedName("link_image")
    @Expose
    private String linkImage;
    /**
     * A boxed Integer, so a missing id stays null, and unboxing it into an int would then throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * A nested object parsed as an Author; null when the reply has no user key.
     */
    @SerializedName("user")
    @Expose
    private Author user;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("tag")
    @Expose
    private String tag;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Author getUser() {
        return user;
    }

    public void setUser(Author user) {
        this.user = user;
    }
}
