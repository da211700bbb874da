/*
 * Pairs a key string with a value string, set through the constructor and changed by setters; it
 * has none of the Gson annotations that the other models carry.
 */
package com.fenvobex.coloringbooks.model2;

public class NameValue {
    private String key;
    private String value;

    public NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
