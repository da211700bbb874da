/*
 * Holds one picture path and writes it as a single string, so it can travel in intents and
 * bundles.
 */
package com.fenvobex.coloringbooks.images.models;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture file MediaStore knows. Parcelable, so Parcels.wrap takes it without generated code. */
public class LocalMedia implements Parcelable {

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel writes; both sides must keep this
            // one-field order.
            return new LocalMedia(in.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
