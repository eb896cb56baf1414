/*
 * Carries four real-name settings that can be filled from JSON keys a to d, saved to and loaded
 * from one SharedPreferences file, or passed in a Parcel. Two values live only in that file and
 * are handled statically: a single-game flag and the user id that passed verification. clearCache
 * resets every key in the file.
 */
package com.peldevik.sdk.common.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.peldevik.sdk.common.util.SharedPrefUtil;

import org.json.JSONObject;

public class RealNameSwitch implements Parcelable, JsonEntity {

  private static final String PREFS_NAME = "CmgeRealNameSwitch";

  private static final String KEY_FLAG_A = "a";

  private static final String KEY_FLAG_B = "b";

  private static final String KEY_FLAG_C = "c";

  private static final String KEY_EXTRA = "d";

  private static final String KEY_SINGLE_GAME = "singlegame";

  private static final String KEY_VERIFIED = "verified";

  /**
   * Always null, so getShortName returns null.
   */
  private final String shortName = null;

  private int requirementValue = 0;

  private int singleGameFlag = 0;

  private int extraFlag = 0;
  
  private String extraText = null;

  public RealNameSwitch() {}
  
  public RealNameSwitch(int requirementValue, int singleGameFlag, int extraFlag, String extraText) {
    this.requirementValue = requirementValue;
    this.singleGameFlag = singleGameFlag;
    this.extraFlag = extraFlag;
    this.extraText = extraText; 
  }
  
  /**
   * The read order matches writeToParcel: the three ints, then the text.
   */
  public RealNameSwitch(Parcel parcel) {
    requirementValue = parcel.readInt();
    singleGameFlag = parcel.readInt();
    extraFlag = parcel.readInt();
    extraText = parcel.readString();
  }

  /**
   * Stored only in prefs; isSingleGame reads this key, not the singleGameFlag field.
   */
  public static void saveSingleGame(Context context, boolean isSingleGame) {
    SharedPrefUtil.putBoolean(context, PREFS_NAME, KEY_SINGLE_GAME, isSingleGame);
  }
  
  /**
   * Keys are overwritten with 0, false and "" instead of being removed. A later loadFromPrefs then
   * reads 0 for each int rather than the Integer.MIN_VALUE it treats as missing, so singleGameFlag
   * becomes 0 instead of 1.
   */
  public static void clearCache(Context context) {
    SharedPrefUtil.putInt(context, PREFS_NAME, KEY_FLAG_A, 0);
    SharedPrefUtil.putInt(context, PREFS_NAME, KEY_FLAG_B, 0);
    SharedPrefUtil.putInt(context, PREFS_NAME, KEY_FLAG_C, 0);
    SharedPrefUtil.putBoolean(context, PREFS_NAME, KEY_SINGLE_GAME, false);
    SharedPrefUtil.putString(context, PREFS_NAME, KEY_VERIFIED, "");
    SharedPrefUtil.putString(context, PREFS_NAME, KEY_EXTRA, "");
  }
  
  public RealNameRequirement getRequirement() {
    return RealNameRequirement.fromValue(requirementValue);
  }

  public boolean isSingleGame(Context context) {
    return SharedPrefUtil.getBoolean(context, PREFS_NAME, KEY_SINGLE_GAME);
  }

  /**
   * Marks the session's account once it passes the real-name page; every other account still has
   * to pass it. Cleared by clearCache (init success and quit).
   */
  public static void markVerified(Context context) {
    SharedPrefUtil.putString(context, PREFS_NAME, KEY_VERIFIED, SessionStore.getUserId(context));
  }

  /**
   * Example: a stored "1001" with session user "1001" gives true, while switching to "1002" or
   * having an empty user id gives false. getUserId must not return null.
   */
  public boolean isVerified(Context context) {
    String userId = SessionStore.getUserId(context);
    return userId.length() > 0 && userId.equals(SharedPrefUtil.getString(context, PREFS_NAME, KEY_VERIFIED));
  }

  /**
   * Depends only on the verified marker, not on requirementValue.
   */
  public boolean isRequired(Context context) {
    return !isVerified(context);
  }

  /**
   * Only exactly 1 counts; 2 or any other value is false.
   */
  public boolean isSingleGameFlag() {
    return 1 == singleGameFlag;
  }

  @Override
  public JSONObject buildJson() {
    return null;
  }

  public void saveToPrefs(Context context) {
    SharedPrefUtil.putInt(context, PREFS_NAME, KEY_FLAG_A, requirementValue);
    SharedPrefUtil.putInt(context, PREFS_NAME, KEY_FLAG_B, singleGameFlag);
    SharedPrefUtil.putInt(context, PREFS_NAME, KEY_FLAG_C, extraFlag);
    SharedPrefUtil.putString(context, PREFS_NAME, KEY_EXTRA, extraText);
  }

  public boolean isExtraFlag() {
    return 1 == extraFlag;
  }
  
  public String getExtraText() {
    return extraText;
  }

  /**
   * Integer.MIN_VALUE from SharedPrefUtil.getInt marks a missing key. The defaults are requirement
   * 0, single game 1 and extra 0, while parseJson defaults a missing single-game key to 0.
   */
  public void loadFromPrefs(Context context) {
    requirementValue = SharedPrefUtil.getInt(context, PREFS_NAME, KEY_FLAG_A);
    if (Integer.MIN_VALUE == requirementValue) {
      requirementValue = 0;
    }
    
    singleGameFlag = SharedPrefUtil.getInt(context, PREFS_NAME, KEY_FLAG_B);
    if (Integer.MIN_VALUE == singleGameFlag) {
      singleGameFlag = 1;
    }
    
    extraFlag = SharedPrefUtil.getInt(context, PREFS_NAME, KEY_FLAG_C);
    if (Integer.MIN_VALUE == extraFlag) {
      extraFlag = 0;
    }
    
    extraText = SharedPrefUtil.getString(context, PREFS_NAME, KEY_EXTRA);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String getShortName() {
    return shortName;
  }

  @Override
  public void parseJson(JSONObject obj) {
    if (null != obj) {
      try {
        // Missing keys give 0 for the ints and null for extraText.
        requirementValue = obj.optInt(KEY_FLAG_A, 0);
        singleGameFlag = obj.optInt(KEY_FLAG_B, 0);
        extraFlag = obj.optInt(KEY_FLAG_C, 0);
        extraText = obj.optString(KEY_EXTRA, null);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(requirementValue);
    parcel.writeInt(singleGameFlag);
    parcel.writeInt(extraFlag);
    parcel.writeString(extraText);
  }

  public static final Parcelable.Creator CREATOR = new RealNameSwitchCreator();
}
