/*
 * Wraps a reply whose data array lists user stats rows; the list is null when that key is missing.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStatsResponse {
    @SerializedName("data")
    @Expose
    private List<UserStats> users;

    public List<UserStats> getUsers() {
        return users;
    }

    public void setUsers(List<UserStats> users) {
        this.users = users;
    }
}
