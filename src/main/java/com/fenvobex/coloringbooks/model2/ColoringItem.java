/*
 * Holds one coloring item as Gson reads it, with an int id and the other values as strings;
 * ColoringItemResponse carries a list of them.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColoringItem {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("filename")
    @Expose
    private String filename;
    /**
     * Kept as text with no parsing here, so any numeric use must convert it first.
     */
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * A plain string, not a Category object.
     */
    @SerializedName("category")
    @Expose
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
