/*
 * User list entry pairing a name with an optional JSON playlist and an optional list of M3U
 * groups, passed whole through an Android Parcel. Marshalling descends through JSONPlayList to
 * groups and items, and through M3UGroup to M3UItem, so each nested type must keep its own read
 * and write order.
 */
package com.pririnix.online.modelodedatos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyListItem implements Parcelable {

    private String listName;
    private JSONPlayList jsonPlayList;
    private ArrayList<M3UGroup> listGroups;

    public ArrayList<M3UGroup> getListGroups() {
        return listGroups;
    }

    public void setListGroups(ArrayList<M3UGroup> listGroups) {
        this.listGroups = listGroups;
    }

    public MyListItem() {
    }

    public JSONPlayList getJsonPlayList() {
        return jsonPlayList;
    }

    public void setJsonPlayList(JSONPlayList jsonPlayList) {
        this.jsonPlayList = jsonPlayList;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * Reads listName, then the playlist value, then the group list, in the order writeToParcel
     * uses.
     */
    protected MyListItem(Parcel in) {
        listName = in.readString();
        // readValue reads the type tag writeValue stored, so a null playlist comes back as null
        // and a present one is rebuilt with JSONPlayList's class loader.
        jsonPlayList = (JSONPlayList) in.readValue(JSONPlayList.class.getClassLoader());
        // A 0x01 byte means the group list follows; 0x00 restores null instead of an empty list.
        if (in.readByte() == 0x01) {
            listGroups = new ArrayList<>();
            in.readList(listGroups, M3UGroup.class.getClassLoader());
        } else {
            listGroups = null;
        }
    }

    /**
     * writeValue is used for the playlist because it writes a tag that also covers null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listName);
        dest.writeValue(jsonPlayList);
        if (listGroups == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listGroups);
        }
    }

    /**
     * Android uses this CREATOR to rebuild list entries and arrays from a parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MyListItem> CREATOR = new Parcelable.Creator<MyListItem>() {
        @Override
        public MyListItem createFromParcel(Parcel in) {
            return new MyListItem(in);
        }

        @Override
        public MyListItem[] newArray(int size) {
            return new MyListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
