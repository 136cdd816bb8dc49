/*
 * Single playable entry: name, image, stream URL, YouTube value, user agent, referer and three
 * nullable flags, carried through an Android Parcel. Strings go through writeString and
 * readString, while each Boolean becomes one byte, and the constructor and writeToParcel must keep
 * the exact same order: aid, name, image, url, userAgent, isHost, referer, embed, desktop,
 * youtube.
 */
package com.pririnix.online.modelodedatos;

import android.os.Parcel;
import android.os.Parcelable;

public class JSONItem implements Parcelable {
    private String aid;
    private String name;
    private String image;
    private String url;
    private String youtube;
    private String userAgent;
    /**
     * Boxed Booleans here and below allow a third, unset state besides true and false.
     */
    private Boolean isHost;
    private String referer;
    private Boolean embed;
    private Boolean desktop;

    public JSONItem() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getIsHost() {
        return isHost;
    }

    public String getYoutube() {
        return youtube;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; youtube comes last, so adding a
     * field anywhere else must change both methods together.
     */
    protected JSONItem(Parcel in) {
        aid = in.readString();
        name = in.readString();
        image = in.readString();
        url = in.readString();
        userAgent = in.readString();
        byte isHostVal = in.readByte();
        // Decodes the three-state byte: 0x02 gives null, 0x00 gives false, and 0x01 or any other
        // value gives true.
        isHost = isHostVal == 0x02 ? null : isHostVal != 0x00;
        referer = in.readString();
        byte embedVal = in.readByte();
        embed = embedVal == 0x02 ? null : embedVal != 0x00;
        byte desktopVal = in.readByte();
        desktop = desktopVal == 0x02 ? null : desktopVal != 0x00;
        youtube = in.readString();
    }

    /**
     * Each Boolean becomes one byte, 0x02 when null and otherwise 0x01 for true or 0x00 for false,
     * which the constructor turns back into null, true or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(userAgent);
        if (isHost == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isHost ? 0x01 : 0x00));
        }
        dest.writeString(referer);
        if (embed == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (embed ? 0x01 : 0x00));
        }
        if (desktop == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (desktop ? 0x01 : 0x00));
        }
        dest.writeString(youtube);
    }

    /**
     * Android uses this CREATOR to rebuild items, including list elements read with JSONItem's
     * class loader.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<JSONItem> CREATOR = new Parcelable.Creator<JSONItem>() {
        @Override
        public JSONItem createFromParcel(Parcel in) {
            return new JSONItem(in);
        }

        @Override
        public JSONItem[] newArray(int size) {
            return new JSONItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
