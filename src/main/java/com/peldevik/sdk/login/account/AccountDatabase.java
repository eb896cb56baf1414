/*
 * Keeps saved accounts in one SQLite table through a single shared helper, which opens the
 * writable database once in its constructor. Lookups, updates and deletes all match on the user
 * name after lowercasing it and passing it through CryptoUtil.encode. AccountRow.toContentValues
 * applies the same steps on write, so a name saved as "Bob" is found by "bob". Reads turn rows
 * into AccountRow objects with AccountRow.fromCursor, newest last_login_time first.
 */
package com.peldevik.sdk.login.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldevik.sdk.common.util.CryptoUtil;
import com.peldevik.sdk.common.util.Logger;

import java.util.ArrayList;

/**
 * <p> 本地账号数据库.
 */
public class AccountDatabase extends SQLiteOpenHelper {

	public static final String TABLE_ACCOUNT = "cmge_sdk_account";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_USER_NAME = "user_name";
	public static final String COLUMN_USER_PASSWORD = "user_password";
	public static final String COLUMN_IS_VALID = "is_valid";
	public static final String COLUMN_AUTO_LOGIN = "auto_login";
	public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";
	
	private static final String DATABASE_NAME = "cmge_sdk_db";
	private static final int DATABASE_VERSION = 10;

	/**
	 * Opened once by the constructor and used by every method; it is never closed here.
	 */
	private SQLiteDatabase database;
	private static AccountDatabase instance;

	private AccountDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.database = getWritableDatabase();
	}

	/**
	 * Synchronized so concurrent first callers create only one helper; the context given on later
	 * calls is ignored.
	 */
	public static synchronized AccountDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new AccountDatabase(context);
		}
		return instance;
	}
	
	/**
	 * Sets is_valid to 0 rather than deleting, so getValidAccounts skips the row but
	 * getAllAccounts still returns it. Returns the number of rows changed, or -1 for a null or
	 * empty name or when the update throws.
	 */
	public int invalidateAccount(String userName) {
		if (userName != null && !"".equals(userName)) {
			try {
				// Lowercasing before encoding reproduces the key written by toContentValues;
				// without it a mixed-case name would match no row.
				userName = userName.toLowerCase();
				userName = CryptoUtil.encode(userName);
				ContentValues values = new ContentValues();
				values.put(COLUMN_IS_VALID, AccountManager.INVALID_STATUS);
				int result = database.update(TABLE_ACCOUNT, values, COLUMN_USER_NAME + "=?",
						new String[] { userName });
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Every row, valid or not, newest login first; the raw list holds AccountRow objects.
	 */
	public ArrayList getAllAccounts() {
		ArrayList localAccountsList = new ArrayList();
		Cursor cursor = database.query(TABLE_ACCOUNT, null, null, null, null, null,
				COLUMN_LAST_LOGIN_TIME + " desc");
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				AccountRow acnt = AccountRow.fromCursor(cursor);
				if (acnt != null) {
					Logger.log("DBHelper.getAllAccounts() - ", acnt.toString());
					localAccountsList.add(acnt);
				}
				cursor.moveToNext();
			}
		}

		cursor.close();
		return localAccountsList;
	}

	/**
	 * Null or incomplete accounts give false without a query; otherwise true when any row has the
	 * same lowercased, encoded name.
	 */
	public boolean hasAccount(AccountRow account) {
		if (account != null && !account.isIncomplete()) {

			String userName = account.userName;
			userName = userName.toLowerCase();
			userName = CryptoUtil.encode(userName);

			Cursor cursor = database.query(TABLE_ACCOUNT, null, COLUMN_USER_NAME + "=?",
					new String[] { userName }, null, null, null);

			if (cursor.getCount() < 1) {
				cursor.close();
				Logger.log("isAccountPresent(...) - ", "false");
				return false;
			} else {
				cursor.close();
				Logger.log("isAccountPresent(...) - ", "true");
				return true;
			}
		}
		return false;
	}

	/**
	 * Inserts without a duplicate check, so callers test hasAccount first. Returns the new row id,
	 * or -1 for an incomplete account, a failed insert or an exception.
	 */
	public long insertAccount(AccountRow account) {
		long id = -1;
		if (account != null && !account.isIncomplete()) {

			try {
				id = database.insert(TABLE_ACCOUNT, null, account.toContentValues());
				if (id > 0) {
					Logger.log("DBHelper.insertNewAccount() - " + account.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				id = -1;
			}
		}
		return id;
	}

	/**
	 * Only rows with is_valid equal to 1, newest first, so element 0 is the latest valid login
	 * that getLoginAccount takes. Rows whose decoded name is blank are dropped.
	 */
	public ArrayList getValidAccounts() {
		ArrayList localAccountsList = new ArrayList();
		Cursor cursor = database.query(TABLE_ACCOUNT, null, COLUMN_IS_VALID + "=1", null, null,
				null,COLUMN_LAST_LOGIN_TIME+" desc");
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				AccountRow acnt = AccountRow.fromCursor(cursor);

				if (acnt != null && !"".equals(acnt.userName.trim())) {
					Logger.log("DBHelper.getAllValidAccounts() - ", acnt.toString());
					localAccountsList.add(acnt);
				}
				cursor.moveToNext();
			}
		}

		cursor.close();
		return localAccountsList;
	}
	
	/**
	 * False for a null or empty name, or when no row matched.
	 */
	public boolean deleteAccount(String userName) {
		boolean success = true;
		if (userName != null && !"".equals(userName)) {
            userName = userName.toLowerCase();
            userName = CryptoUtil.encode(userName);
            int affectedRows = database.delete(TABLE_ACCOUNT, COLUMN_USER_NAME + "=?", new String[] {userName});
            if(affectedRows<=0){
            	success = false;
            }
		}else{
			success = false;
		}
		return success;
	}
	
	/**
	 * Overwrites every column of the matching rows. Returns the number of rows changed, 0 when
	 * none matched, or -1 when the account is incomplete or the update throws.
	 */
	public int updateAccount(AccountRow account) {
		int updated = -1;
		if (account != null && !account.isIncomplete()) {
			try {
				Logger.log("DBHelper.updateAccount() - ", account.toString());
				String userName = account.userName;
				userName = userName.toLowerCase();
				userName = CryptoUtil.encode(userName);
				updated = database.update(TABLE_ACCOUNT, account.toContentValues(), COLUMN_USER_NAME
						+ "=?", new String[] { userName });

				if (updated > 0) {
					Logger.log("DBHelper.updateAccount(...)", "update a record");
				}
			} catch (Exception e) {
				e.printStackTrace();
				updated = -1;
			}
		}

		return updated;
	}
	/**
	 * True only if at least one row was removed, so an already empty table gives false.
	 */
	public boolean deleteAllAccounts() {
		int affectedRows = database.delete(TABLE_ACCOUNT, null, null);
		return affectedRows > 0 ? true : false;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		doCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reruns the create-if-absent statement, so an existing table and its rows survive a
		// version change.
		doCreate(db);
	}

	/**
	 * user_id can stay null because toContentValues writes it only when positive.
	 */
	private void doCreate(SQLiteDatabase db) {
		String sql = "create table if not exists ";
		db.execSQL(sql
				+ TABLE_ACCOUNT
				+ " ( _id integer primary key autoincrement , user_id varchar(100)"
				+ "," + COLUMN_USER_NAME + " varchar(100)" + ","
				+ AccountDatabase.COLUMN_USER_PASSWORD + " varchar(100)" + ","
				+ AccountDatabase.COLUMN_IS_VALID + " integer, " + AccountDatabase.COLUMN_AUTO_LOGIN
				+ " integer, " + AccountDatabase.COLUMN_LAST_LOGIN_TIME + " integer);");
	}
	
}
