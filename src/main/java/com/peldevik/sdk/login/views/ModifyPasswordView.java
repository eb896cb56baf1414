/*
 * Shows the change-password form: username, old, new and confirm password fields, a show-password
 * eye, and submit and cancel buttons. A submit click, throttled to one per two seconds, runs
 * submitPasswordChange. That method checks the input in order and, if every check passes, starts a
 * ModifyPasswordTask and opens the waiting dialog. The task closes the dialog, stores the account
 * and pops this view. The title bar and title show while the view is attached, and setCancelled
 * stops a running task.
 */
package com.peldevik.sdk.login.views;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.utils.ResUtil;

/**
 * <p>
 * 修改密码页面
 * </p>
 *
 */
public class ModifyPasswordView extends BaseLayoutView {
    /**
     * The last task started by submit; null until the first submit.
     */
    BaseTask task;
    private EditText usernameEdit;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    private Button submitButton;
    private Button cancelButton;
    private ImageView userImage;
    private ImageView oldPasswordImage;
    private ImageView newPasswordImage;
    private ImageView confirmPasswordImage;
    ImageView eyeImage;

    private String username = "";
    BaseActivity activity = null;
    /**
     * When false the username field is disabled, so the prefilled username is the one submitted.
     */
    boolean usernameEditable = false;

    /**
     * Time in milliseconds of the last accepted submit click, used by onClick to drop rapid
     * repeats.
     */
    private long lastSubmitTime = 0;

    /**
     * Account store read by ModifyPasswordTask, which saves the changed account into it.
     */
    AccountDatabase accountStore;

    public ModifyPasswordView(BaseActivity activity, String username,
                              boolean usernameEditable) {
        super(activity, ResUtil
                .getLayoutId(activity, "slyx_modify_password_view"));
        this.activity = activity;
        this.username = username;
        this.usernameEditable = usernameEditable;
        accountStore = AccountDatabase.getInstance(getContext());

        initViews();
    }

    /**
     * Checks the username, old password and new password with InputValidator, then that new and
     * confirm match, then network access. The first failure shows its message and returns before
     * any task starts. All four fields are trimmed first, so a password with leading or trailing
     * spaces is validated and sent without them.
     */
    private void submitPasswordChange(String phone, int updateType) {
        String username = usernameEdit.getText().toString().trim();
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString()
                .trim();

        String result = InputValidator.validateUsername(username, getContext());
        // InputValidator returns RESULT_OK on success and otherwise a message to show, so the
        // result doubles as the toast text.
        if (!result.equals(InputValidator.RESULT_OK)) {
            activity.showToastMsg(result);
            return;
        }

        result = InputValidator.validatePassword(oldPassword, getContext());
        if (!result.equals(InputValidator.RESULT_OK)) {
            activity.showToastMsg(result);
            return;
        }

        result = InputValidator.validatePassword(newPassword, getContext());
        if (!result.equals(InputValidator.RESULT_OK)) {
            activity.showToastMsg(result);
            return;
        }

        // Compared after trimming, so "abc " and "abc" count as matching.
        if (!newPassword.equals(confirmPassword)) {
            activity.showToastMsg(MessageUtil.getString(getContext(), ResUtil
                    .getStringId(activity, "cmge_password_match_error")));
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            activity.showToastMsg(MessageUtil.getString(getContext(),
                    ResUtil.getStringId(activity, "slyx_no_netwrok_connected")));
            return;
        }

        // Kept in a field so setCancelled can cancel it. The waiting dialog opened below is closed by
        // the task's result handler or by setCancelled.
        task = new ModifyPasswordTask(this, username, oldPassword, newPassword, phone, updateType);
        task.execute();

        activity.showWaitingDialog();
    }

    private void initViews() {
        confirmPasswordImage = (ImageView) findViewById(ResUtil.getId(activity, "slyx_modify_pass3_img"));
        userImage = (ImageView) findViewById(ResUtil.getId(activity, "slyx_modify_user_img"));

        usernameEdit = (EditText) findViewById(ResUtil.getId(activity,
                "slyx_modify_username"));
        usernameEdit.setText(username);
        usernameEdit.setOnFocusChangeListener(new SelectedOnFocusListener(userImage));
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a full-screen edit box, as
        // it can in landscape.
        usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        if (!usernameEditable) {
            usernameEdit.setEnabled(false);
            userImage.setSelected(true);
        }

        oldPasswordImage = (ImageView) findViewById(ResUtil.getId(activity, "slyx_modify_pass1_img"));
        oldPasswordEdit = (EditText) findViewById(ResUtil
                .getId(activity, "slyx_modify_old_password_et"));
        oldPasswordEdit.setOnFocusChangeListener(new SelectedOnFocusListener(oldPasswordImage));
        oldPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        newPasswordImage = (ImageView) findViewById(ResUtil.getId(activity, "slyx_modify_pass2_img"));
        newPasswordEdit = (EditText) findViewById(ResUtil.getId(activity,
                "slyx_modify_new_password_et"));
        newPasswordEdit.setOnFocusChangeListener(new SelectedOnFocusListener(newPasswordImage));
        newPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        confirmPasswordEdit = (EditText) findViewById(ResUtil.getId(activity,
                "slyx_modify_confirm_password_et"));
        confirmPasswordEdit.setOnFocusChangeListener(new SelectedOnFocusListener(confirmPasswordImage));
        confirmPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        eyeImage = (ImageView) findViewById(ResUtil.getId(activity,
                "slyx_modify_eye_img"));

        // The eye starts unselected, matching hidden passwords; ModifyPasswordVisibilityListener
        // toggles from this state.
        eyeImage.setSelected(false);
        eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity,
                "slyx_eye_off"));
        eyeImage.setOnClickListener(new ModifyPasswordVisibilityListener(this));

        submitButton = (Button) findViewById(ResUtil.getId(activity,
                "slyx_modify_submit_bt"));
        submitButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(ResUtil.getId(activity,
                "slyx_modify_cancel_bt"));
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void setCancelled(boolean mayInterrupt) {
        // task is null if submit never ran; the dialog is closed either way.
        if (task != null)
            task.cancel(mayInterrupt);
        activity.cancelWaitingDialog();
    }

    @Override
    protected void onAttachedToWindow() {
        // Title bar and this page's title show while the view is on screen; onDetachedFromWindow
        // hides both.
        activity.showTitleBar(true);
        activity.setTitleDesc(
                View.VISIBLE,
                MessageUtil.getString(getContext(), ResUtil.getStringId(
                        activity, "slyx_modify_password_title")));
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        long now = System.currentTimeMillis();
        if (id == ResUtil.getId(activity, "slyx_modify_submit_bt")) {// @id/slyx_modify_submit_bt
            // Accepts a submit only when more than 2000 ms have passed since the last accepted
            // one. With an accepted click at 0, a click at 1500 is dropped and one at 2500 goes
            // through. The time is recorded before validation, so a rejected form also starts the
            // wait.
            if (now - this.lastSubmitTime > 2000) {
                this.lastSubmitTime = now;
                // Plain change: no phone number and UPDATE_TYPE_COMMON, whose value is 1.
                submitPasswordChange(null, UpdateType.UPDATE_TYPE_COMMON.value);
            }
        } else if (id == ResUtil.getId(activity, "slyx_modify_cancel_bt")) // @id/slyx_modify_cancel_bt
            activity.popViewFromStackWithUpdatedContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        activity.showTitleBar(false);
        activity.setTitleDesc(View.GONE, "");
        super.onDetachedFromWindow();
    }
}
