/*
 * Holds one row of a stats list as Gson reads it: name, id, a score and two counts;
 * UserStatsResponse wraps a list of them.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStats {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The score is text while the counts below are numbers, so sorting by score needs parsing
     * first.
     */
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * Boxed Integers read from the noimages and nolikes keys; a missing key leaves null, which
     * throws if unboxed.
     */
    @SerializedName("noimages")
    @Expose
    private Integer noImages;
    @SerializedName("nolikes")
    @Expose
    private Integer noLikes;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Integer getNoImages() {
        return noImages;
    }

    public void setNoImages(Integer noImages) {
        this.noImages = noImages;
    }

    public Integer getNoLikes() {
        return noLikes;
    }

    public void setNoLikes(Integer noLikes) {
        this.noLikes = noLikes;
    }
}
