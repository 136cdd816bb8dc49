/*
 * Playlist description with name, author, info, URL, image and a list of JSONGroup entries, packed
 * into an Android Parcel. Groups nest their own JSONItem lists, so marshalling a playlist
 * recursively writes groups and their items.
 */
package com.pririnix.online.modelodedatos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JSONPlayList implements Parcelable {

    private String name;
    private String author;
    private String info;
    private String url;
    private String image;
    private List<JSONGroup> groups;


    public List<JSONGroup> getGroups() {
        return groups;
    }

    public JSONPlayList() {
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Reads the five strings in the order written, then a presence byte deciding whether groups is
     * rebuilt or left null.
     */
    protected JSONPlayList(Parcel in) {
        name = in.readString();
        author = in.readString();
        info = in.readString();
        url = in.readString();
        image = in.readString();
        if (in.readByte() == 0x01) {
            groups = new ArrayList<JSONGroup>();
            // JSONGroup's class loader lets each element come back through JSONGroup.CREATOR.
            in.readList(groups, JSONGroup.class.getClassLoader());
        } else {
            groups = null;
        }
    }

    /**
     * Writes 0x00 for a null groups list, or 0x01 then the list, so the reader can tell null from
     * empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(info);
        dest.writeString(url);
        dest.writeString(image);
        if (groups == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(groups);
        }
    }

    /**
     * Android uses this CREATOR to rebuild playlists and playlist arrays from a parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<JSONPlayList> CREATOR = new Parcelable.Creator<JSONPlayList>() {
        @Override
        public JSONPlayList createFromParcel(Parcel in) {
            return new JSONPlayList(in);
        }

        @Override
        public JSONPlayList[] newArray(int size) {
            return new JSONPlayList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
