/*
 * Named group of M3UItem entries that can be sent through an Android Parcel. The list is stored
 * behind a presence byte so a null list survives the round trip as null.
 */
package com.pririnix.online.modelodedatos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class M3UGroup implements Parcelable {
    String groupName;
    private ArrayList<M3UItem> playlistItems;

    public ArrayList<M3UItem> getPlaylistItems() {
        return playlistItems;
    }

    /**
     * Keeps the given list reference, so later changes by the caller show up in this group.
     */
    public M3UGroup(String groupName, ArrayList<M3UItem> playlistItems) {
        this.groupName = groupName;
        this.playlistItems = playlistItems;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Reads the name, then a presence byte: 0x01 rebuilds the list with M3UItem's class loader,
     * 0x00 leaves it null.
     */
    protected M3UGroup(Parcel in) {
        groupName = in.readString();
        if (in.readByte() == 0x01) {
            playlistItems = new ArrayList<>();
            in.readList(playlistItems, M3UItem.class.getClassLoader());
        } else {
            playlistItems = null;
        }
    }

    /**
     * Writes 0x00 for a null list, or 0x01 then the list, matching the constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        if (playlistItems == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(playlistItems);
        }
    }

    /**
     * Android uses this CREATOR to rebuild groups, including those nested inside MyListItem.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<M3UGroup> CREATOR = new Parcelable.Creator<M3UGroup>() {
        @Override
        public M3UGroup createFromParcel(Parcel in) {
            return new M3UGroup(in);
        }

        @Override
        public M3UGroup[] newArray(int size) {
            return new M3UGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
