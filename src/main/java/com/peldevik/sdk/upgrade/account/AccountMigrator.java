/*
 * A flag in the csdkbaseinfo preferences guards the migration. The first call reads CAS.DAT
 * through AccountManager, inserts the rows the database lacks, and then sets the flag.
 */
package com.peldevik.sdk.upgrade.account;

import android.content.Context;

import com.peldevik.sdk.common.util.SharedPrefUtil;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.AccountRow;

import java.util.List;

/**
 * Once per install: the valid CAS.DAT accounts that earlier SDK versions saved without a database
 * row get one, so the account list and the password change find them. Later calls do nothing.
 */
public class AccountMigrator {

    private static final String PREFS = "csdkbaseinfo";
    private static final String KEY_DONE = "accounts_migrated";

    public void migrate(Context context, AccountDatabase db) {
        if (SharedPrefUtil.getBoolean(context, PREFS, KEY_DONE)) {
            return;
        }
        List accounts = AccountManager.readLocalAccounts(context, true);
        for (Object item : accounts) {
            AccountRow account = (AccountRow) item;
            // Unlike AccountStore.importAccounts, rows that already exist are left untouched.
            if (!db.hasAccount(account)) {
                db.insertAccount(account);
            }
        }
        // The flag is set only after the loop finishes. If an exception stops the loop, the flag
        // stays unset and the next call retries, skipping the rows it already inserted.
        SharedPrefUtil.putBoolean(context, PREFS, KEY_DONE, true);
    }
}
