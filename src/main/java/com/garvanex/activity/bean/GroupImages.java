/*
 * Holds a description text and an image URL and lets Android pass them between components in a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR is how the platform rebuilds instances.
 */
package com.garvanex.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupImages implements Parcelable{

    private String describe;
    private String imgUrl;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; swapping one side would
        // put the URL into describe.
        dest.writeString(this.describe);
        dest.writeString(this.imgUrl);
    }

    public GroupImages() {
    }

    protected GroupImages(Parcel in) {
        this.describe = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<GroupImages> CREATOR = new Parcelable.Creator<GroupImages>() {
        @Override
        public GroupImages createFromParcel(Parcel source) {
            return new GroupImages(source);
        }

        @Override
        public GroupImages[] newArray(int size) {
            return new GroupImages[size];
        }
    };
}
