/*
 * Runs a password change off the UI thread and applies the result on it. doInBackground calls
 * LoginService.changePassword with the values given at construction. onPostExecute hands the
 * BaseResult to handleResponse, which closes the waiting dialog the view opened. On code 0 it
 * saves the new password as a valid auto-login account in both the account store and the local
 * account file, then toasts and pops the view.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.AccountRow;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.utils.ResUtil;

class ModifyPasswordTask extends BaseTask {
    final ModifyPasswordView owner;
    final String username;
    final String oldPassword;
    final String newPassword;
    final String phone;
    final int updateType;

    ModifyPasswordTask(ModifyPasswordView owner,
                       String username, String oldPassword,
                       String newPassword,
                       String phone, int updateType) {
        this.owner = owner;
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.phone = phone;
        this.updateType = updateType;
    }

    protected BaseResult requestPasswordChange() {
        return LoginService.getInstance(this.owner.getContext()).changePassword(username, oldPassword,
                newPassword, phone, updateType);
    }

    /**
     * Outcomes: a null response gives the network error toast; code 0 saves and leaves; any other
     * code toasts the server message, or shows nothing when that message is null or empty.
     */
    protected void handleResponse(BaseResult response) {
        this.owner.activity.cancelWaitingDialog();
        if (response != null) {
            if (response.code == 0) {
                AccountRow acc = new AccountRow();
                acc.autoLogin = 1;
                acc.userName = this.username;
                acc.password = this.newPassword;
                String userId = SessionStore.getUserId(this.owner.activity);
                // A session user id that is not numeric is stored as Integer.MIN_VALUE instead of
                // failing the parse.
                acc.userId = StringUtil.isNumeric(userId) ? Integer.parseInt(userId) : Integer.MIN_VALUE;
                acc.isValid = AccountManager.VALID_STATUS;
                acc.lastLoginTime = System.currentTimeMillis();
                // Chooses update or insert by hasAccount, so the same code covers an account
                // already in the store and a new one.
                if (owner.accountStore.hasAccount(acc))
                    owner.accountStore.updateAccount(acc);
                else
                    owner.accountStore.insertAccount(acc);

                // The local account file gets its own entry with the same username, the new
                // password and valid status, stamped with a fresh current time.
                AccountRow entry = new AccountRow(username, newPassword, AccountManager.VALID_STATUS,
                        System.currentTimeMillis());
                AccountManager.writeLocalAccounts(owner.activity, entry);

                this.owner.activity.showToastMsg(MessageUtil.getString(this.owner
                        .getContext(), ResUtil.getStringId(this.owner.activity,
                        "slyx_modify_password_ok")));
                this.owner.activity.popViewFromStackWithUpdatedContent();
            } else if (response.message != null
                    && !"".equals(response.message)) {
                this.owner.activity.showToastMsg(response.message);
            }
        } else {
            this.owner.activity.showToastMsg(MessageUtil.getString(
                    this.owner.getContext(), ResUtil.getStringId(
                            this.owner.activity, "slyx_netwrok_error")));
        }
    }

    @Override
    protected Object doInBackground() {
        return requestPasswordChange();
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground returns only a BaseResult or null, so the cast holds.
        handleResponse((BaseResult) result);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    public Activity getActivity() {
        return this.owner.activity;
    }

}
