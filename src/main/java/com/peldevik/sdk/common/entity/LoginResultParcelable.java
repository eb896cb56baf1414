/*
 * LoginResult that can be put in a Parcel. writeToParcel writes eight fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and Android uses CREATOR to rebuild the
 * object.
 */
package com.peldevik.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldevik.sdk.LoginResult;

public class LoginResultParcelable extends LoginResult implements Parcelable {

	public static final Parcelable.Creator CREATOR = new LoginResultParcelableCreator();

	public LoginResultParcelable(String userId, String userName, int vip,
			String smsPrices, long timestamp, String sign, String mobile) {
		super(userId, userName, vip, smsPrices, timestamp, sign, mobile);
	}
	
	public LoginResultParcelable(String userId, String userName, int vip,
			String smsPrices, long timestamp, String sign, String mobile, int antiAddiction) {
		super(userId, userName, vip, smsPrices, timestamp, sign, mobile, antiAddiction);
	}

	/**
	 * Copies all eight fields from any LoginResult so it can be parceled.
	 */
	public LoginResultParcelable(LoginResult pLoginResult)
	{
		super(pLoginResult.userId, pLoginResult.userName, pLoginResult.isVIP, pLoginResult.supportSmsPrices, 
				pLoginResult.timestamp, pLoginResult.sign, pLoginResult.phoneNumber, pLoginResult.antiAddiction);
	}
	
	public LoginResultParcelable(Parcel parcel)
	{
		// Java evaluates these arguments left to right, so the reads follow the write order in
		// writeToParcel; adding or reordering a field must change both places.
		super(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(),
				parcel.readLong(), parcel.readString(),parcel.readString(),parcel.readInt());
	}
	
	public LoginResult toLoginResult()
	{
		// Returns this same object, not a copy.
		return this;
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(userId);
		parcel.writeString(userName);
		parcel.writeInt(isVIP);
		parcel.writeString(supportSmsPrices);
		parcel.writeLong(timestamp);
		parcel.writeString(sign);
		parcel.writeString(phoneNumber);
		parcel.writeInt(antiAddiction);
	}
}
