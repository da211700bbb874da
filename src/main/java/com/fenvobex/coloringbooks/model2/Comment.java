/*
 * Holds one comment together with the commenter's name and id and the id of the image it belongs
 * to, which Gson reads and writes under the keys shown; CommentResponse wraps a list of them.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("image_id")
    @Expose
    private String imageId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * The class has no no-argument constructor, so Gson creates parsed instances without calling
     * this one and then sets the fields directly.
     */
    public Comment(String username, String imageId, String userId, String comment) {
        this.username = username;
        this.imageId = imageId;
        this.userId = userId;
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
