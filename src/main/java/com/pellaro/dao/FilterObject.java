/*
 * Parcelable holder for one server filter group. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them: name, type, requestKey, then the value list.
 */
package com.pellaro.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A filter group from the server: its name, type ("generic"/"additionalData"), request key and values. */
public class FilterObject implements Parcelable {
    /**
     * Empty defaults mean a new object returns no nulls, though a parcel carrying nulls can still
     * set these fields to null.
     */
    private String name = "";
    private String type = "";
    private String requestKey = "";
    private List<String> value = new ArrayList<>();

    public FilterObject() {
    }

    protected FilterObject(Parcel in) {
        name = in.readString();
        type = in.readString();
        requestKey = in.readString();
        // Pairs with writeStringList in writeToParcel.
        value = in.createStringArrayList();
    }

    public static final Creator<FilterObject> CREATOR = new Creator<FilterObject>() {
        @Override
        public FilterObject createFromParcel(Parcel in) {
            return new FilterObject(in);
        }

        @Override
        public FilterObject[] newArray(int size) {
            return new FilterObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(requestKey);
        dest.writeStringList(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public String getRequestKey() { return requestKey; }
    public List<String> getValue() { return value; }
}
