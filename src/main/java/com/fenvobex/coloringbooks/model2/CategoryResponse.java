/*
 * Wraps a reply whose data array lists categories; the list stays null if that key is missing, so
 * check it before iterating.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
    @SerializedName("data")
    @Expose
    private List<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
