/*
 * Named group of JSONItem stations with info and image text, written to and read from an Android
 * Parcel so it can travel between components. The parcel constructor and writeToParcel must keep
 * the same field order and the same presence byte for the list.
 */
package com.pririnix.online.modelodedatos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JSONGroup implements Parcelable {

    private String name;
    private String info;
    private String image;
    private ArrayList<JSONItem> stations;


    public ArrayList<JSONItem> getStations() {
        return stations;
    }

    public JSONGroup() {
    }

    public String getName() {
        return name;
    }

    /**
     * Reads name, image, info in that order, mirroring writeToParcel rather than the declaration
     * order; swapping any two reads would put the wrong string into each field.
     */
    protected JSONGroup(Parcel in) {
        name = in.readString();
        image = in.readString();
        info = in.readString();
        // A 0x01 byte means a list follows; 0x00 restores null, keeping a null list apart from an
        // empty one.
        if (in.readByte() == 0x01) {
            stations = new ArrayList<>();
            // The JSONItem class loader lets readList rebuild each element as a JSONItem.
            in.readList(stations, JSONItem.class.getClassLoader());
        } else {
            stations = null;
        }
    }

    /**
     * Writes a presence byte before the list, so a null list costs one byte and an empty list
     * writes 0x01 followed by an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(info);
        if (stations == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(stations);
        }
    }

    /**
     * Android uses this CREATOR to rebuild single groups and arrays from a parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<JSONGroup> CREATOR = new Parcelable.Creator<JSONGroup>() {
        @Override
        public JSONGroup createFromParcel(Parcel in) {
            return new JSONGroup(in);
        }

        @Override
        public JSONGroup[] newArray(int size) {
            return new JSONGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
