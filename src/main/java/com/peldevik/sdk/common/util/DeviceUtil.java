/*
 * Static helpers around the device: telephony ids, the manifest's project id, MD5 codes and a
 * one-second click gate. It also manages a private prefs file that holds the auto-login choice,
 * the contact info and the tip text. Getters fall back to an empty string or null instead of
 * throwing. Every prefs write uses commit, so the value is on disk when the call returns.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.peldevik.sdk.common.entity.ContactInfo;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Device identity, permission checks and the SDK's own device prefs ("csdkdevice").
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "csdkdevice";
    private static final String KEY_AUTO_LOGIN = "autoLogin";
    private static final String KEY_CONTACT = "contactInfo";
    private static final String KEY_TIP = "tipMessage";

    /**
     * Account file of an older SDK: "userName:password", ciphered like CAS.DAT.
     */
    private static final String OLD_ACCOUNT_FILE = "/Android/data/code/cmge/ACCOUNT.DAT";

    /**
     * Time of the last click that was let through. Because it starts at 0, the first call always
     * passes.
     */
    private static long lastClickTime = 0;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without the phone-state permission, the SecurityException yields an empty string; a missing
     * id also yields an empty string.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The IMSI of the SIM in use.
     */
    public static String getCurrentImsi(Context context) {
        // Returns exactly what getImsi returns.
        return getImsi(context);
    }

    /**
     * The application meta-data "PROJECT_ID"; "" when the manifest has none.
     */
    public static String getProjectId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The value is read as an Object because the manifest may store it as a number or as
            // text; for example, an integer 1024 becomes "1024".
            if (info.metaData != null && info.metaData.get("PROJECT_ID") != null) {
                return String.valueOf(info.metaData.get("PROJECT_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e);
        }
        return "";
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String getMd5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" and every byte
                // gives exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Null input also ends up here, so it gives an empty string.
            return "";
        }
    }

    /**
     * A stable code for a notice text, stored to tell a notice already shown.
     */
    public static String makeNoticeCode(String notice) {
        // A null notice and an empty notice give the same code.
        return getMd5(notice == null ? "" : notice);
    }

    /**
     * true when more than a second has passed since the last allowed click.
     */
    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // The gap must be strictly more than 1000 ms. With the last allowed click at t=5000, a
        // click at 6000 is refused and one at 6001 passes. A refused click does not move the
        // window.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * On until the user turns it off.
     */
    public static boolean isAutoLoginEnabled(Context context) {
        // Returns true when the key has never been written.
        return prefs(context).getBoolean(KEY_AUTO_LOGIN, true);
    }

    public static void saveCheckState(Context context, boolean checked) {
        prefs(context).edit().putBoolean(KEY_AUTO_LOGIN, checked).commit();
    }

    public static void saveContactInfo(Context context, ContactInfo info) {
        // Stored as the object's text form and read back through ContactInfo.parse, so the two
        // formats must stay in step.
        putString(context, KEY_CONTACT, info.toString());
    }

    public static ContactInfo getContactInfo(Context context) {
        // If nothing was saved, parse receives an empty string.
        return ContactInfo.parse(getString(context, KEY_CONTACT));
    }

    public static void saveTipMessage(Context context, String msg) {
        putString(context, KEY_TIP, msg);
    }

    /**
     * A null context is ignored: nothing is written and no error is raised.
     */
    public static void putString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).commit();
        }
    }

    public static String getString(Context context, String key) {
        return context == null ? "" : prefs(context).getString(key, "");
    }

    /**
     * (userName, password) from an older SDK's account file; null when there is none.
     */
    public static Pair<String, String> readOldAccount(Context context) {
        File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + OLD_ACCOUNT_FILE);
        if (!f.exists() || f.length() == 0) {
            return null;
        }
        try {
            byte[] content = new byte[(int) f.length()];
            FileInputStream in = new FileInputStream(f);
            // Only the n bytes this single read returned are deciphered.
            int n = in.read(content);
            in.close();
            String[] items = new String(CryptoUtil.getInstance().decrypt(content, 0, n), "utf-8").split(":");
            // Anything other than exactly one colon is rejected. A password containing ':' splits
            // into three parts and gives null, and a failed decipher gives empty text, which
            // splits into one part and also gives null.
            return items.length == 2 ? new Pair<String, String>(items[0], items[1]) : null;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }
}
