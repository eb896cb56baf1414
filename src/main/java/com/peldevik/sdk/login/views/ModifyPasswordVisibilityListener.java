/*
 * Shows or hides the text of the change-password form's three fields at once from one eye icon on
 * ModifyPasswordView; each click flips the icon's selected flag, swaps its drawable and resets
 * every field's input type to match.
 */
package com.peldevik.sdk.login.views;

import android.text.InputType;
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
        // The icon's selected flag is the only record of the current mode, so it must change
        // together with the input types, or the next click flips the fields the wrong way.
        if (this.owner.eyeImage.isSelected()) {
            this.owner.eyeImage.setSelected(false);
            this.owner.eyeImage.setBackgroundResource(ResUtil.getDrawableId(
                    this.owner.activity, "slyx_eye_off"));
            // Selected meant visible, so this branch hides the text again.
            this.owner.oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.owner.newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.owner.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            this.owner.eyeImage.setSelected(true);
            this.owner.eyeImage.setBackgroundResource(ResUtil.getDrawableId(
                    this.owner.activity, "slyx_eye_on"));
            // Keeping TYPE_CLASS_TEXT alongside the visible variation shows the characters while
            // the field stays a text field.
            this.owner.oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.owner.newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.owner.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
}
