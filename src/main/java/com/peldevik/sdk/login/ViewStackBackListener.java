/*
 * Click handler that acts on the view at the top of LoginActivity's stack. A NavigableView goes
 * back, a RegisterView switches to phone registration, and any other view is left unchanged.
 */
package com.peldevik.sdk.login;

import android.view.View;

import com.peldevik.sdk.login.views.NavigableView;
import com.peldevik.sdk.login.views.RegisterView;

class ViewStackBackListener implements View.OnClickListener {
    final LoginActivity activity;

    ViewStackBackListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.viewStack.peek() instanceof NavigableView) {
            ((NavigableView) this.activity.viewStack.peek()).goBack();
        } else if (this.activity.viewStack.peek() instanceof RegisterView) {
            ((RegisterView) this.activity.viewStack.peek())
                    .switchToPhoneRegister();
        }
    }
}
