/*
 * Handles a tap on a dropdown row's delete area. It drops the row from the list it shares with the
 * adapter and clears the login fields if they show that account. It then marks the account invalid
 * in the account store and the local account file, and reloads the saved login account. The
 * dropdown collapses when no rows remain.
 */
package com.peldevik.sdk.login.views;

import android.view.View;

import com.peldevik.sdk.login.account.AccountRow;
import com.peldevik.sdk.login.account.AccountManager;

class AccountDeleteListener implements View.OnClickListener {
    final String username;
    final String password;
    /**
     * Index into adapter.accounts taken when the row was bound; getView makes a new listener on
     * every bind, so it follows the row's current position.
     */
    final int position;
    final AccountListAdapter adapter;

    AccountDeleteListener(AccountListAdapter adapter,
                          String username, String password, int position) {
        this.adapter = adapter;
        this.username = username;
        this.password = password;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // INVALID_STATUS here, unlike the VALID_STATUS written after a password change.
        AccountRow localAccountEntry = new AccountRow(this.username,
                this.password, AccountManager.INVALID_STATUS);
        this.adapter.accounts.remove(this.position);
        if (this.adapter.owner.usernameEdit.getText().toString().trim()
                .equals(localAccountEntry.userName)) {
            this.adapter.owner.usernameEdit.setText("");
            this.adapter.owner.passwordEdit.setText("");
        }

        this.adapter.owner.accountStore.invalidateAccount(this.username);
        AccountManager
                .writeLocalAccounts(this.adapter.owner.activity,
                        localAccountEntry);
        this.adapter.owner.savedAccount = AccountManager
                .getLoginAccount(this.adapter.owner.activity);
        if (this.adapter.accounts.size() == 0) {
            this.adapter.owner.hideDropdown();
            this.adapter.owner.toggleAccountLayout(false);
        }
        this.adapter.owner.accountAdapter.notifyDataSetChanged();
    }
}
