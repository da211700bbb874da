/*
 * Holds a profile reply: totals, a like image value and a profile link, all as strings, plus a
 * list of Picture entries read from the data array.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile {

    /**
     * All totals are strings, so a caller must parse them and handle text that is not a number.
     */
    @SerializedName("total_image")
    @Expose
    private String totalImage;

    @SerializedName("total_followed")
    @Expose
    private String totalFollowed;

    @SerializedName("total_like")
    @Expose
    private String totalLike;

    @SerializedName("like_image")
    @Expose
    private String likeImage;

    @SerializedName("link_profile")
    @Expose
    private String linkProfile;

    /**
     * Uses the same data key and element type as PictureResponse, so the same Picture fields apply
     * here; null when the key is missing.
     */
    @SerializedName("data")
    @Expose
    private List<Picture> pictures = null;

    public String getTotalFollowed() {
        return totalFollowed;
    }

    public void setTotalFollowed(String totalFollowed) {
        this.totalFollowed = totalFollowed;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public String getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(String totalImage) {
        this.totalImage = totalImage;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getLikeImage() {
        return likeImage;
    }

    public void setLikeImage(String likeImage) {
        this.likeImage = likeImage;
    }

    public String getLinkProfile() {
        return linkProfile;
    }

    public void setLinkProfile(String linkProfile) {
        this.linkProfile = linkProfile;
    }
}
