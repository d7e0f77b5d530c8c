/*
 * Parcelable that carries no data: writeToParcel writes nothing, and the creator builds a fresh
 * empty instance, so every parcel round trip yields a new object.
 */
package com.mivorio.dev672710.app723329;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            // Reads nothing, to match the empty writeToParcel.
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {

    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

    }
}
