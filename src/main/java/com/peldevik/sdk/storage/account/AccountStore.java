/*
 * Handles the one-way move of file-kept accounts in the steps AccountManager calls. readAccounts
 * decodes the file into AccountRows, importAccounts merges them into the database, writeAccounts
 * adds each one to CAS.DAT, and deleteAccounts removes the file. Nothing here writes the old file.
 */
package com.peldevik.sdk.storage.account;

import android.content.Context;

import com.peldevik.sdk.common.util.CryptoUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.AccountRow;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts an earlier SDK kept in the app's own files (files/cmge/accounts.dat, encrypted, in
 * the CAS.DAT format "user:password:status:time", entries joined by ","). AccountManager moves
 * them into the database and CAS.DAT, then deletes the file.
 */
public class AccountStore {

    private static File file(Context context) {
        return new File(context.getFilesDir(), "cmge/accounts.dat");
    }

    /**
     * The stored accounts, oldest first; empty when there is no file or it can't be read.
     */
    public static List readAccounts(Context context) {
        List<AccountRow> accounts = new ArrayList<AccountRow>();
        File f = file(context);
        if (!f.exists() || f.length() == 0) {
            return accounts;
        }
        try {
            // Reads the file into one buffer; only the n bytes actually read are decrypted.
            byte[] content = new byte[(int) f.length()];
            FileInputStream in = new FileInputStream(f);
            int n = in.read(content);
            in.close();
            for (String entry : new String(CryptoUtil.getInstance().decrypt(content, 0, n), "utf-8").split(",")) {
                String[] items = entry.split(":");
                // Each entry needs four ':'-separated parts; "u:pw:1:42" gives AccountRow("u",
                // "pw", 1, 42L). A short or non-numeric entry throws.
                accounts.add(new AccountRow(items[0], items[1], Integer.parseInt(items[2]), Long.parseLong(items[3])));
            }
        } catch (Exception e) {
            Logger.log(e);
            // All or nothing: one bad entry or a failed decrypt empties the whole list, so callers
            // never import part of a file.
            accounts.clear();
        }
        return accounts;
    }

    public static void importAccounts(List accounts, AccountDatabase db) {
        for (Object item : accounts) {
            AccountRow account = (AccountRow) item;
            // Existing rows are updated and new ones inserted, so running the import twice still
            // leaves one row per account.
            if (db.hasAccount(account)) {
                db.updateAccount(account);
            } else {
                db.insertAccount(account);
            }
        }
    }

    /**
     * Writes the accounts to CAS.DAT.
     */
    public static void writeAccounts(Context context, List accounts) {
        for (Object item : accounts) {
            AccountManager.writeLocalAccounts(context, (AccountRow) item);
        }
    }

    public static void deleteAccounts(Context context) {
        // The boolean result is ignored, so a missing file is not an error.
        file(context).delete();
    }
}
