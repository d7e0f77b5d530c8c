/*
 * Checks that an AudioItem made from an empty parcel survives a writeParcelable and readParcelable
 * round trip as a distinct, non-null object.
 */
package com.mivorio.dev672710.app723329;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {
    @Test
    public void comesBackFromAParcelAsANewEmptyItem() {
        final Parcel parcel = Parcel.obtain();
        final AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.writeParcelable(item, 0);
        // writeParcelable writes the class name ahead of the item's fields, and rewinding to 0
        // lets readParcelable read that name back first.
        parcel.setDataPosition(0);
        final AudioItem copy = parcel.readParcelable(AudioItem.class.getClassLoader());
        assertNotNull(copy);
        // assertNotSame shows that CREATOR built a new object rather than handing back the one
        // that was written.
        assertNotSame(item, copy);
        // Nothing of the item was written, so reading it leaves nothing behind.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }
}
