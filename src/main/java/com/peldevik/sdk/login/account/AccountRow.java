/*
 * Holds one saved account and converts it to and from a database row. fromCursor reads the
 * cursor's current row and applies CryptoUtil.decode to name and password. toContentValues
 * lowercases and encodes the name and encodes the password. compareTo is the order
 * writeLocalAccounts sorts the file by.
 */
package com.peldevik.sdk.login.account;

import android.content.ContentValues;
import android.database.Cursor;

import com.peldevik.sdk.common.util.CryptoUtil;

/**
 * One saved account: a row of the account table and an entry of the CAS.DAT file. Sorted oldest
 * login first.
 */
public class AccountRow implements Comparable<AccountRow> {

	/**
	 * Integer.MIN_VALUE means unknown; only a positive id is written to user_id.
	 */
	public int userId = Integer.MIN_VALUE;
	public String userName = "";
	public String password = "";
	public int isValid = AccountManager.VALID_STATUS;
	public int autoLogin = 1;
	public long lastLoginTime = 0;

	public AccountRow() {
	}

	/**
	 * A lastLoginTime of 0 keeps the stored time of an existing entry.
	 */
	public AccountRow(String userName, String password, int isValid) {
		this(userName, password, isValid, 0);
	}

	public AccountRow(String userName, String password, int isValid, long lastLoginTime) {
		this.userName = userName;
		this.password = password;
		this.isValid = isValid;
		this.lastLoginTime = lastLoginTime;
	}

	@Override
	public int compareTo(AccountRow other) {
		return Long.compare(lastLoginTime, other.lastLoginTime);
	}

	public static AccountRow fromCursor(Cursor c) {
		AccountRow account = null;
		// Returns null for a null cursor or one past its last row.
		if (c != null && !c.isAfterLast()) {
			account = new AccountRow();
			account.userId = c.getInt(c.getColumnIndex(AccountDatabase.COLUMN_USER_ID));
			account.userName = c.getString(c.getColumnIndex(AccountDatabase.COLUMN_USER_NAME));
			account.userName = CryptoUtil.decode(account.userName);
			account.password = c.getString(c.getColumnIndex(AccountDatabase.COLUMN_USER_PASSWORD));
			account.password = CryptoUtil.decode(account.password);

			// The stored text "null" becomes an empty password, which isIncomplete then treats as
			// missing.
			if (account.password.trim().equals("null")) {
				account.password = "";
			}

			account.isValid = c.getInt(c.getColumnIndex(AccountDatabase.COLUMN_IS_VALID));

			account.autoLogin = c.getInt(c.getColumnIndex(AccountDatabase.COLUMN_AUTO_LOGIN));
			account.lastLoginTime = c.getLong(c.getColumnIndex(AccountDatabase.COLUMN_LAST_LOGIN_TIME));
		}

		return account;
	}

	public ContentValues toContentValues() {
		ContentValues initialValues = new ContentValues();
		if (userId > 0) {
			initialValues.put(AccountDatabase.COLUMN_USER_ID, userId);
		}

		String userName = this.userName.toLowerCase();
		userName = CryptoUtil.encode(userName);
		initialValues.put(AccountDatabase.COLUMN_USER_NAME, userName);

		String password = CryptoUtil.encode(this.password);
		initialValues.put(AccountDatabase.COLUMN_USER_PASSWORD, password);

		initialValues.put(AccountDatabase.COLUMN_IS_VALID, this.isValid);

		initialValues.put(AccountDatabase.COLUMN_AUTO_LOGIN, this.autoLogin);

		// Zero means no time was given, so the current time is stored and a fresh row sorts as
		// newest.
		if (this.lastLoginTime == 0) {
			initialValues.put(AccountDatabase.COLUMN_LAST_LOGIN_TIME, System.currentTimeMillis());
		} else {
			initialValues.put(AccountDatabase.COLUMN_LAST_LOGIN_TIME, this.lastLoginTime);
		}
		
		return initialValues;
	}

	/**
	 * A blank password counts as incomplete but a name of spaces does not; the database and file
	 * writes both refuse incomplete rows.
	 */
	public boolean isIncomplete() {
		return "".equals(userName) || "".equals(password.trim());
	}

	@Override
	public String toString() {
		// The password is masked because these strings go to the log.
		return "user_id=" + userId + " user_name=" + userName + " user_password=***"
				+ " auto_login=" + autoLogin + " is_valid=" + isValid + " last_login_time="
				+ lastLoginTime + "\n";
	}

}
