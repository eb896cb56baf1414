/*
 * Parcelable.Creator for RealNameSwitch. createFromParcel and newArray delegate to helpers that
 * call the Parcel constructor, or allocate an array of the given size with null slots.
 */
package com.peldevik.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 匿名类 <br/>
final class RealNameSwitchCreator implements Parcelable.Creator<RealNameSwitch> {
    public RealNameSwitch createRealNameSwitch(Parcel parcel) {
        return new RealNameSwitch(parcel);
    }

    public RealNameSwitch[] newRealNameSwitchArray(int size) {
        return new RealNameSwitch[size];
    }

    @Override
    public RealNameSwitch createFromParcel(Parcel parcel) {
        return createRealNameSwitch(parcel);
    }

    @Override
    public RealNameSwitch[] newArray(int size) {
        return newRealNameSwitchArray(size);
    }
}
