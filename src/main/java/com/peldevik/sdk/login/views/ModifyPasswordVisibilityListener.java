package com.peldevik.sdk.login.views;

import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

/**
 * Toggles all three password fields together; the eye's selected state records whether passwords
 * are showing.
 */
class ModifyPasswordVisibilityListener implements View.OnClickListener {
    final ModifyPasswordView owner;

    ModifyPasswordVisibilityListener(ModifyPasswordView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.eyeImage.isSelected()) {
            this.owner.eyeImage.setSelected(false);
            this.owner.eyeImage.setBackgroundResource(ResUtil.getDrawableId(
                    this.owner.activity, "slyx_eye_off"));
            // Selected meant visible, so this branch hides the text again.
            this.owner.oldPasswordEdit.setInputType(0x0081);
            this.owner.newPasswordEdit.setInputType(0x0081);
            this.owner.confirmPasswordEdit.setInputType(0x0081);
        } else {
            this.owner.eyeImage.setSelected(true);
            this.owner.eyeImage.setBackgroundResource(ResUtil.getDrawableId(
                    this.owner.activity, "slyx_eye_on"));
            this.owner.oldPasswordEdit.setInputType(0x0091);
            this.owner.newPasswordEdit.setInputType(0x0091);
            this.owner.confirmPasswordEdit.setInputType(0x0091);
        }
    }
}
