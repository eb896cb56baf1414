/*
 * Parcelable.Creator for LoginResultParcelable. The framework's createFromParcel and newArray
 * calls are forwarded to the named helpers. These build an instance through its Parcel
 * constructor, or allocate an array of the requested size whose slots start null.
 */
package com.peldevik.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginResultParcelableCreator implements Parcelable.Creator<LoginResultParcelable> {
    public LoginResultParcelable createLoginResult(Parcel parcel) {
        return new LoginResultParcelable(parcel);
    }

    public LoginResultParcelable[] newLoginResultArray(int size) {
        return new LoginResultParcelable[size];
    }

    @Override
    public LoginResultParcelable createFromParcel(Parcel parcel) {
        return createLoginResult(parcel);
    }

    @Override
    public LoginResultParcelable[] newArray(int size) {
        return newLoginResultArray(size);
    }
}
