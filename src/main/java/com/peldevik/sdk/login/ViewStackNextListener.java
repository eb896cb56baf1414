/*
 * Click handler paired with ViewStackBackListener. A NavigableView on top of LoginActivity's stack
 * goes to the next view, a RegisterView switches to common registration, and other views are
 * ignored.
 */
package com.peldevik.sdk.login;

import android.view.View;

import com.peldevik.sdk.login.views.NavigableView;
import com.peldevik.sdk.login.views.RegisterView;

class ViewStackNextListener implements View.OnClickListener {
    final LoginActivity activity;

    ViewStackNextListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.viewStack.peek() instanceof NavigableView) {
            ((NavigableView) this.activity.viewStack.peek()).goNext();
        } else if (this.activity.viewStack.peek() instanceof RegisterView) {
            ((RegisterView) this.activity.viewStack.peek()).switchToCommonRegister();
        }
    }
}
