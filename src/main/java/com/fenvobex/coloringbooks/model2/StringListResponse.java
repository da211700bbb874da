/*
 * Wraps a reply whose data key holds an array of strings, parsed into an ArrayList; the field is
 * null if the key is absent.
 */
package com.fenvobex.coloringbooks.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StringListResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<String> values;

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
