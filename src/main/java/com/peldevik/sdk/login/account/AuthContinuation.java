/*
 * Resumes login after the ad step by calling the owner's autoLogin with the activity, retry flag
 * and callback held by the RealNameVerifyListener that created it.
 */
package com.peldevik.sdk.login.account;

class AuthContinuation implements Cancelable {
    final RealNameVerifyListener listener;

    AuthContinuation(RealNameVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        this.listener.owner.autoLogin(this.listener.activity, this.listener.autoLogin, this.listener.callback);
    }
}
