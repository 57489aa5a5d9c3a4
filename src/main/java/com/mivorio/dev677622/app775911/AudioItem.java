/*
 * A Parcelable with no fields. writeToParcel writes nothing and CREATOR reads nothing back, so
 * every item taken from a parcel is a fresh empty instance, and arrays come back sized but full of
 * nulls.
 */
package com.mivorio.dev677622.app775911;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that the audio service broadcasts with its state.
 */
public final class AudioItem implements Parcelable {

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
