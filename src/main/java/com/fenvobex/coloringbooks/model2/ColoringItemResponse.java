/*
 * Wraps a reply whose data array lists coloring items; getItems returns null when that key is
 * absent.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColoringItemResponse {
    @SerializedName("data")
    @Expose
    private List<ColoringItem> items = null;

    public List<ColoringItem> getItems() {
        return items;
    }

    public void setItems(List<ColoringItem> items) {
        this.items = items;
    }
}
