/*
 * Parcelable creator callbacks for DirectionalViewPager.SavedState: createFromParcel rebuilds one
 * saved state from the parcel with the given class loader, and newArray allocates an empty array
 * of the requested size for the framework.
 */
package com.evravik.wownew.travel.directionalviewpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements
        ParcelableCompatCreatorCallbacks<DirectionalViewPager.SavedState> {
    @Override
    public final DirectionalViewPager.SavedState createFromParcel(Parcel in,
            ClassLoader loader) {
        return new DirectionalViewPager.SavedState(in, loader);
    }

    @Override
    public final DirectionalViewPager.SavedState[] newArray(int size) {
        return new DirectionalViewPager.SavedState[size];
    }
}
