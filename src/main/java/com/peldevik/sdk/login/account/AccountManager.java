/*
 * Chooses which saved account to pre-fill at login and keeps two stores of accounts in step: the
 * table behind AccountDatabase and an encrypted CAS.DAT file on external storage. getLoginAccount
 * first imports from AccountStore and runs AccountMigrator. It then prefers the newest valid
 * database row, then the newest valid file entry, then a legacy account read through DeviceUtil.
 * saveLoginAccount writes each successful login to both stores.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;
import android.os.Environment;
import android.util.Pair;

import com.peldevik.sdk.storage.account.AccountStore;
import com.peldevik.sdk.upgrade.account.AccountMigrator;
import com.peldevik.sdk.common.util.CryptoUtil;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 账号管理类.
 */
public class AccountManager {

	/**
	 * Stored in is_valid and in the file's third field; getValidAccounts filters on the literal 1,
	 * so VALID_STATUS must stay 1.
	 */
	public static int VALID_STATUS = 1;
	public static int INVALID_STATUS = 0;

	/**
	 * Returns null when no source yields an account. Import and migration run first so the
	 * accounts they add can be chosen below.
	 */
	public static AccountInfo getLoginAccount(Context context) {
		AccountDatabase db = AccountDatabase.getInstance(context);

		List sdkAccounts = null;
		if ((sdkAccounts = AccountStore.readAccounts(context)) != null && sdkAccounts.size() > 0) {
			AccountStore.importAccounts(sdkAccounts, db);
			AccountStore.writeAccounts(context, sdkAccounts);
			AccountStore.deleteAccounts(context);
		}

		new AccountMigrator().migrate(context, db);
		AccountInfo user = null;
		ArrayList<AccountRow> allAccounts = new ArrayList<AccountRow>();
		if ((allAccounts = db.getValidAccounts()).size() > 0) {
			Logger.log("Get Login Account from DB");
			AccountRow account = allAccounts.get(0);
			user = new AccountInfo();
			user.userName = account.userName;
			user.password = account.password;
			// Auto-login is offered only when the row asks for it, the password is not blank and
			// LoginActivity.directLogin is false.
			if (account.autoLogin == 1) {
				if (!"".equals(account.password.trim())) {
					if (!LoginActivity.directLogin) {
						user.autoLogin = true;
					}
				}
			}
		} else {
			ArrayList<AccountRow> sdcardAccounts = new ArrayList<AccountRow>();
			if ((sdcardAccounts = readLocalAccounts(context, true)).size() > 0) {
				Logger.log("Get Login Account from Accounts file");
				// The last element is the newest because writeLocalAccounts sorts the file oldest
				// first.
				AccountRow entry = sdcardAccounts.get(sdcardAccounts.size() - 1);
				user = new AccountInfo();
				user.userName = entry.userName;
				user.password = entry.password;

			} else {
				AccountRow oldEntry = readOldAccountFile(context);
				// readOldAccountFile never returns null and leaves the fields empty when nothing
				// is found, so this test decides whether a legacy account exists.
				if (oldEntry.userName != null && !"".equals(oldEntry.userName) && oldEntry.password != null
						&& !"".equals(oldEntry.password)) {

					Logger.log("Get Login Account from old sdk file");
					// The legacy account is copied into CAS.DAT, stamped now and valid, so the
					// file branch finds it next time.
					oldEntry.lastLoginTime = System.currentTimeMillis();
					oldEntry.isValid = VALID_STATUS;

					writeLocalAccounts(context, oldEntry);

					user = new AccountInfo();
					user.userName = oldEntry.userName;
					user.password = oldEntry.password;

				}
			}

		}

		return user;
	}

	/**
	 * Returns an empty list when the permission is missing, storage is not mounted, or the file is
	 * absent or empty. A malformed record ends parsing but keeps the records read before it.
	 */
	public static ArrayList readLocalAccounts(Context context, boolean validOnly) {
		ArrayList<AccountRow> localAccounts = new ArrayList();
		// 判断是否挂载了存储卡
		boolean isSDCardExist = DeviceUtil.hasPermission(context,
				"android.permission.WRITE_EXTERNAL_STORAGE")
				&& android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
		if (isSDCardExist) {
			File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
					+ "/Android/data/code/cmge/CAS.DAT");

			if (f.exists()) {
				int count = (int) f.length();
				if (count != 0) {
					// The buffer is 10 bytes larger than the file so one read can cover it all;
					// index is the count actually read.
					byte[] content = new byte[count + 10];
					try {
						FileInputStream fi = new FileInputStream(f);

						byte[] s0 = null;
						int index = fi.read(content, 0, content.length);

						String au = null;
						if (index != -1) {
							s0 = CryptoUtil.getInstance().decrypt(content, 0, index);
							au = new String(s0, "utf-8");

							if (au != null && !"".equals(au)) {
								String[] accounts = au.split(",");
								if (accounts != null && accounts.length > 0) {
									for (int i = 0; i < accounts.length; i++) {
										String s = accounts[i];
										String[] items = s.split(":");
										AccountRow item = new AccountRow();
										item.userName = items[0];
										item.password = items[1];
										// The literal text "null" in the password field becomes an
										// empty password.
										if (item.password.trim().equals("null")) {
											item.password = "";
										}
										item.isValid = Integer.parseInt(items[2]);
										item.lastLoginTime = Long.parseLong(items[3]);

										if (validOnly) {
											if (item.isValid == VALID_STATUS) {
												localAccounts.add(item);
												Logger.log("getLocalAccountsAsArrayList(valid) - "
														+ item.toString());
											}
										} else {
											localAccounts.add(item);
											Logger.log("getLocalAccountsAsArrayList(all) - "
													+ item.toString());
										}
									}
								}
							}
						}

						fi.close();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}

		return localAccounts;
	}

	/**
	 * 将账号信息保存到本地文件CAS.DAT.
	 */
	public static void writeLocalAccounts(Context context, AccountRow newEntry) {
		// 判断是否挂载了存储卡
		boolean isSDCardExist = DeviceUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")&&
				android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
						.getExternalStorageState());
		// Returns silently when storage is unavailable or the entry is null, has no name or has a
		// blank password.
		if (!isSDCardExist) {
			Logger.log("Sd Card is not present");
			return;
		}
		if (newEntry == null) {
			return;
		}
		if (newEntry.isIncomplete()) {
			return;
		}
		String userName = newEntry.userName.toLowerCase();
		String password = newEntry.password;
		int isValid = newEntry.isValid;
		long saveTime = newEntry.lastLoginTime;
		// Read-modify-write: every entry, valid or not, is loaded so rewriting the file keeps the
		// others.
		ArrayList accounts = readLocalAccounts(context, false);
		int account_exist = 0;
		try {
			for (int i = 0; i < accounts.size(); i++) {
				AccountRow item = (AccountRow) accounts.get(i);
				// Matching ignores case and new names are stored lowercased, so each name has one
				// entry; an existing entry keeps its time when saveTime is 0.
				if (item.userName.equalsIgnoreCase(userName)) {
					account_exist = 1;
					item.isValid = isValid;
					item.password = password;
					if (saveTime != 0) {
						item.lastLoginTime = saveTime;
					}
					break;
				}
			}

			if (account_exist == 0) {
				accounts.add(new AccountRow(userName, password, isValid, saveTime));
			}

			// Ascending by lastLoginTime, so times 300, 100, 200 are written as 100, 200, 300, and
			// readers take the last entry as the newest.
			Collections.sort(accounts);

			File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
					+ "/Android/data/code/cmge/CAS.DAT");
			File parent = f.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}

			// The file is replaced whole: deleted, recreated, then the full encrypted list is
			// written.
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();

			FileOutputStream out = new FileOutputStream(f);
			String s = "";
			for (int i = 0; i < accounts.size(); i++) {
				AccountRow item = (AccountRow) accounts.get(i);
				if (i != accounts.size() - 1) {
					// Fields are joined by ':' and records by ',' with no trailing comma, the
					// layout readLocalAccounts splits on.
					s = s + item.userName + ":" + item.password + ":" + item.isValid + ":" + item.lastLoginTime + ",";
				} else {
					s = s + item.userName + ":" + item.password + ":" + item.isValid + ":" + item.lastLoginTime;
				}
			}
			Logger.log("updateLocalAccounts(...) accounts= " + accounts.size());
			byte[] s0 = s.getBytes("utf-8");
			out.write(CryptoUtil.getInstance().encrypt(s0));

			out.flush();
			out.close();
		} catch (Exception e) {
			Logger.log(e.getLocalizedMessage());
		}

	}

	/**
	 * 登录成功后，保存账号设置.
	 */
	public static void saveLoginAccount(Context context, String userName, String password,
			long lastLoginTime) {
		// Saves nothing unless both name and password are non-empty.
		if (InputValidator.validateUsername(userName, context).equals(InputValidator.RESULT_OK)
				&& InputValidator.validatePassword(password, context).equals(
						InputValidator.RESULT_OK)) {

			AccountDatabase db = AccountDatabase.getInstance(context);

			AccountRow account = new AccountRow();
			String userId = SessionStore.getUserId(context);
			// A non-numeric session user id becomes Integer.MIN_VALUE, which toContentValues
			// leaves out of the row.
			account.userId = StringUtil.isNumeric(userId) ? Integer.parseInt(userId) : Integer.MIN_VALUE;
			account.userName = userName;
			account.password = password;
			account.isValid = VALID_STATUS;
			account.autoLogin = 1;
			account.lastLoginTime = lastLoginTime;

			// Updates when the name exists and inserts otherwise, keeping one row per name.
			if (db.hasAccount(account)) {
				db.updateAccount(account);
			} else {
				db.insertAccount(account);
			}

			AccountRow newEntry = new AccountRow(userName, password,
					AccountManager.VALID_STATUS, lastLoginTime);
			writeLocalAccounts(context, newEntry);
		}
	}

	/**
	 * When DeviceUtil finds no old account, the row keeps its empty defaults.
	 */
	public static AccountRow readOldAccountFile(Context context) {
		Pair<String, String> accountPair = DeviceUtil.readOldAccount(context);

		AccountRow account = new AccountRow();
		if (accountPair != null) {
			account.userName = accountPair.first;
			account.password = accountPair.second;
			Logger.log("getAccount(...) - ", "Account from old account file");
		}
		return account;
	}

}
