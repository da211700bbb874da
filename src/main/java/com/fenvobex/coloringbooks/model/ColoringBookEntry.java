/*
 * A serializable record linking an id to a category and a date. Gson annotations name its JSON
 * keys id, cat and date.
 */
package com.fenvobex.coloringbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColoringBookEntry implements Serializable {

    /**
     * A fixed version id keeps Java serialization of stored entries readable while the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 6470192944414208496L;

    @Expose @SerializedName("id")   private int      id;
    /**
     * Gson writes this enum by its constant name, not by its integer value.
     */
    @Expose @SerializedName("cat")  private Category category;
    @Expose @SerializedName("date") private long     date;


    public ColoringBookEntry(int id, Category category) {
        this.id = id;
        this.category = category;
        // Long.MIN_VALUE marks an entry created without a date.
        this.date = Long.MIN_VALUE;
    }

    public ColoringBookEntry(int id, Category category, long date) {
        this.id = id;
        this.category = category;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
