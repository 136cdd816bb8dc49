/*
 * Single M3U entry with duration, name, URL and icon strings, all settable and Parcelable. The
 * four fields are written and read in one fixed order, and the duration has a setter but no
 * getter.
 */
package com.pririnix.online.modelodedatos;

import android.os.Parcel;
import android.os.Parcelable;

public class M3UItem implements Parcelable {

    /**
     * Package-private fields can also be set directly by other classes in this package.
     */
    String itemDuration;
    String itemName;
    String itemUrl;
    String itemIcon;

    public void setItemDuration(String itemDuration) {
        this.itemDuration = itemDuration;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public M3UItem() {
    }

    /**
     * Reads duration, name, url, icon in the exact order writeToParcel writes them; readString
     * gives back null for a null string.
     */
    protected M3UItem(Parcel in) {
        itemDuration = in.readString();
        itemName = in.readString();
        itemUrl = in.readString();
        itemIcon = in.readString();
    }

    /**
     * Any new field must be added at the same place here and in the constructor, or later fields
     * shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemDuration);
        dest.writeString(itemName);
        dest.writeString(itemUrl);
        dest.writeString(itemIcon);
    }

    /**
     * Android uses this CREATOR to rebuild items, including those in an M3UGroup's list.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<M3UItem> CREATOR = new Parcelable.Creator<M3UItem>() {
        @Override
        public M3UItem createFromParcel(Parcel in) {
            return new M3UItem(in);
        }

        @Override
        public M3UItem[] newArray(int size) {
            return new M3UItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
