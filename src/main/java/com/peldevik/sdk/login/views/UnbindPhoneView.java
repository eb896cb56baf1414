/*
 * Shows a form for removing the phone binding from the signed-in account, with read-only fields
 * filled from SessionStore and an editable verification-code field. The get-code button validates
 * the phone, sends a VcodeRequest that reports back to VcodeTimerHandler under VCODE_WHAT, and
 * disables itself with a 60-second label. The submit button validates all three fields and the
 * network, then starts an UnbindRequestTask and the host's waiting dialog. Change-bind mode adds a
 * tip and a two-step title. Attaching and detaching set up and clear the host's title bar and the
 * static detached flag.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.util.RequestType;
import com.peldevik.sdk.common.util.VcodeRequest;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.utils.ResUtil;

/**
 * View for unbinding the phone number from the account
 * 
 *
 */
public class UnbindPhoneView extends BaseLayoutView {

	/**
	 * The message code that ties VcodeRequest callbacks to VcodeTimerHandler; the handler passes
	 * messages with any other code to Handler.
	 */
	public static final int VCODE_WHAT = 753951;
	/**
	 * Only sets the first countdown label; later labels come from the handler's messages.
	 */
	private static final int VCODE_COUNTDOWN_SECONDS = 60;
	
	Button actionButton = null;
	EditText usernameEdit = null;
	EditText phoneEdit = null;
	EditText vcodeEdit = null;
	Button submitButton = null;
	/**
	 * UnbindRequestTask cancels it on a successful unbind if it is set.
	 */
	AsyncTask countdownTask = null;
	/**
	 * Static, so one value is shared by every UnbindPhoneView: onAttachedToWindow sets it false
	 * and onDetachedFromWindow sets it true.
	 */
	public static boolean detached = false;
	/**
	 * Replaced on each submit; setCancelled cancels the latest one.
	 */
	BaseTask unbindTask = null;
	public boolean changeBindMode = false;
	Activity activity = null;
	Button getVcodeButton = null;
	/**
	 * Holds the latest code request so setCancelled can cancel it; each sent get-code click
	 * replaces it.
	 */
	private VcodeRequest vcodeRequest = null;
	ImageView vcodeImage = null;
	
	/**
	 * Handler() binds to the looper of the thread that constructs the view, so VcodeRequest
	 * messages are handled on that thread.
	 */
	Handler handler = new VcodeTimerHandler(this);
	
	TextView tipText = null;
	private LinearLayout tipLayout;
	 // Form section layouts
    private RelativeLayout confirmLayout;
    private RelativeLayout userInfoLayout;
    private RelativeLayout passwordLayout;
	
	/** Host activity of this view */
    BaseActivity host = null;
    
	/**
	 * mode selects change-bind mode, which adds the tip and the two-step title and leads to the bind
	 * view on success.
	 */
	public UnbindPhoneView(BaseActivity host, boolean mode) {
		super(host, ResUtil.getLayoutId(host, "slyx_unbind_phone_view"));
		changeBindMode = mode;
		this.host = host;
		// changeBindMode must be set before this call, because initViews reads it to show or hide
		// the tip.
		initViews();
	}
	
	
	private void initViews() {
	
		// Shows the user info section and hides the password and confirm sections, so only the
		// account, phone and code fields are used.
		userInfoLayout = (RelativeLayout) findViewById(ResUtil.getId(host, "slyx_slyx_modify_userifo_layout"));
		userInfoLayout.setVisibility(View.VISIBLE);
		
		passwordLayout = (RelativeLayout) findViewById(ResUtil.getId(host, "slyx_modify_pass1"));
        passwordLayout.setVisibility(View.GONE);
		
		 // Submit button
        submitButton = (Button) findViewById(ResUtil.getId(host, "slyx_modify_submit_bt"));
        submitButton.setOnClickListener(this);
        submitButton.setText(ResUtil.getStringId(host, "slyx_unbind_title"));
        
        getVcodeButton = (Button) findViewById(ResUtil.getId(host, "slyx_get_verfiy_code_bt"));
        getVcodeButton.setOnClickListener(this);
        getVcodeButton.setEnabled(true);
        getVcodeButton.setSelected(false);

        // Username & phone fields
        usernameEdit = (EditText) findViewById(ResUtil.getId(host, "slyx_modify_username"));
        // Both fields are filled from SessionStore and disabled, so submitUnbind and the code
        // request always send these stored values.
        usernameEdit.setText(SessionStore.getToken(host));
        usernameEdit.setEnabled(false);
        
        phoneEdit = (EditText) findViewById(ResUtil.getId(host, "slyx_bind_phonenumber_et"));
        phoneEdit.setText(SessionStore.getUserName(host));
        phoneEdit.setEnabled(false);
        
        vcodeImage =  (ImageView) findViewById(ResUtil.getId(host, "slyx_user_account_info_vcode_img"));
        vcodeEdit =  (EditText) findViewById(ResUtil.getId(host, "slyx_user_account_info_vcode_et"));
        // Marks vcodeImage as selected while the code field has focus.
        vcodeEdit.setOnFocusChangeListener(new VcodeFocusListener(this));
        
        confirmLayout = (RelativeLayout) findViewById(ResUtil.getId(host, "slyx_slyx_pass_new_confirm_layout"));
        confirmLayout.setVisibility(View.GONE);
        
        tipLayout = (LinearLayout) findViewById(ResUtil.getId(host, "cmge_change_unbind_dis_layout"));
        tipText = (TextView) findViewById(ResUtil.getId(host, "cmge_change_unbind_dis_msg"));
        
        if(changeBindMode){
        	tipLayout.setVisibility(View.VISIBLE);
        	String tip = MessageUtil.getString(getContext(), ResUtil.getStringId(host, "cmge_change_unbind_info"));
        	// Replaces every x in the tip text with the stored user name.
        	tipText.setText(tip.replace("x", SessionStore.getUserName(host)));
        }
        else{
        	tipLayout.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Validate input and submit the unbind request.
	 * 
	 */
	private void submitUnbind() {
		// Validate input
		String username = usernameEdit.getText().toString().trim();
		// Each check returns InputValidator.RESULT_OK or a message to show. The first failure is
		// shown as a toast and stops the submit.
		String checkResult = InputValidator.validateUsername(username, getContext());
		if (!checkResult.equals(InputValidator.RESULT_OK)) {
			 host.showToastMsg(checkResult);
			return;
		}		
		String phone = phoneEdit.getText().toString().trim();
		checkResult = InputValidator.validatePhone(phone, getContext());
		if (!checkResult.equals(InputValidator.RESULT_OK)) {
			 host.showToastMsg(checkResult);
			return;
		}
		String vcode = vcodeEdit.getText().toString().trim();
		checkResult = InputValidator.validateVerifyCode(vcode, getContext());
		if (!checkResult.equals(InputValidator.RESULT_OK)) {
			 host.showToastMsg(checkResult);
			return;
		}
		// Test if network is unavailable
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			 host.showToastMsg(MessageUtil.getString(getContext(),
					ResUtil.getStringId(host, "slyx_no_netwrok_connected")));
			return;
		}
		// Submit unbind request
		unbindTask = new UnbindRequestTask(this, username,phone, vcode);
		unbindTask.execute();
		// The waiting dialog is closed by UnbindRequestTask when the result arrives, or by
		// setCancelled.
		host.showWaitingDialog();
		
	}
	
	/**
	 * Restores the get-code button once the countdown ends; VcodeTimerHandler calls this when the
	 * count reaches "0".
	 */
	final void resetVcodeButton() {
		getVcodeButton.setEnabled(true);
		getVcodeButton.setSelected(false);
		String value = MessageUtil.getString(getContext(), 
				ResUtil.getStringId(host, "slyx_vcode_submit_bt"));
		getVcodeButton.setText(value);
	}
	

	private void startCountdown() {
		// The button is disabled and selected while counting, which blocks repeat requests until
		// resetVcodeButton runs. The first label is 60 followed by the again-text.
		getVcodeButton.setEnabled(false);
		getVcodeButton.setSelected(true);
		String str = MessageUtil.getString(getContext(), ResUtil.getStringId(host, "slyx_get_vcode_again"));
		String text = String.valueOf(VCODE_COUNTDOWN_SECONDS) + str;
		getVcodeButton.setText(text);
	}


	/**
	 * Cancels running requests and hides the waiting dialog
	 * 
	 * @param mayInterrupt
	 * 
	 */
	@Override
	public void setCancelled(boolean mayInterrupt) {
		// Both checks are needed because either request may not have been started yet.
		if (unbindTask != null) {
			unbindTask.cancel(mayInterrupt);
		}
		if (vcodeRequest != null) {
		    vcodeRequest.cancel();
		}
		host.cancelWaitingDialog();
	}

	@Override
	protected void onAttachedToWindow() {
		detached = false;
		host.showTitleBar(true);
		// In change-bind mode the title shows unbind and bind as two steps; otherwise it shows only the
		// unbind title.
		if(changeBindMode){
			host.showTitleSteps(View.VISIBLE, 1);
			host.setTitleStep1Content(MessageUtil.getString(getContext(), ResUtil.getStringId(host, "slyx_unbind_title")));
			host.setTitleStep2Content(MessageUtil.getString(getContext(), ResUtil.getStringId(host, "slyx_bind_title")));
		}else{
			host.setTitleDesc(View.VISIBLE, MessageUtil.getString(getContext(), ResUtil.getStringId(host, "slyx_unbind_title")));
		}
		
		super.onAttachedToWindow();
	}

	/**
	 * Click button on view.
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Ids are resolved by resource name on each click.
		if (id == ResUtil.getId(host, "slyx_modify_submit_bt")) {
			// Submits only when DeviceUtil.isClickAllowed() allows it.
			if(DeviceUtil.isClickAllowed()){
				submitUnbind();
			}
		} else if (id == ResUtil.getId(host, "slyx_get_verfiy_code_bt")) {
			// The username comes from the disabled field and is only checked for being non-empty
			// below, while the phone must first pass validatePhone.
			String username = usernameEdit.getText().toString().trim();
			
			String phone = phoneEdit.getText().toString().trim();
			String checkResult = InputValidator.validatePhone(phone, host);
			if (!checkResult.equals(InputValidator.RESULT_OK)) {
				 host.showToastMsg(checkResult);
				return;
			}
			// A blank phone or username sends nothing and leaves the button unchanged.
			if(phone != null && !phone.equals("") && username != null &&!username.equals(""))
			{
				// Uses the same click guard as submit; the countdown starts only when a request is
				// actually sent.
				if(DeviceUtil.isClickAllowed()){
					vcodeRequest = new VcodeRequest();
					vcodeRequest.requestVcode(host, username, phone, RequestType.RVCODE_BIND_PHONE_TYPE, handler, VCODE_WHAT);
					// The label is set once here; after that, VcodeTimerHandler updates it from
					// the request's messages.
					startCountdown();
				}
			}
			
		}
		
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears the title content that onAttachedToWindow set up for the current mode.
		detached = true;
		host.showTitleBar(false);
		if(!changeBindMode){
			host.setTitleDesc(View.GONE, "");
		}else{
			host.showTitleSteps(View.GONE, 0);
			host.setTitleStep1Content("");
			host.setTitleStep2Content("");
		}
		
		
		// Runs in both modes, so the title description is hidden even in change-bind mode.
		host.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}


}
