/*
 * Shows an uncancellable dialog where the user types an activation code, and reports the outcome
 * through an ActivateCallback. Pressing OK with a non-empty trimmed code starts one
 * ActivateRequestTask, which sends the request and then calls the callback and clears
 * activateTask. Pressing cancel reports ACTIVATE_CANCEL and dismisses the dialog. The dialog also
 * dismisses itself when its layout fails to load, and the task dismisses it on success.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

/**
 * Dialog for entering an activation code
 * 
 *  
 */
public class ActivateDialog extends Dialog implements View.OnClickListener{
	private Button okButton;
	private Button cancelButton;
	private EditText codeEdit;
	
	/**
	 * Shared with ActivateRequestTask, which calls it from its result and cancel handlers.
	 */
	ActivateCallback callback;
	
    /**
     * Set by startActivate; ActivateRequestTask sets it back to null on success, failure and
     * cancellation.
     */
    BaseTask activateTask = null;
    private Activity activity;
    
    private void startActivate(Activity activity, String acode) {
        // A request still running (ActivateRequestTask clears activateTask when it ends) is not
        // sent again.
        if (activateTask != null) {
            return;
        }
        activateTask = new ActivateRequestTask(this, activity, acode);
        activateTask.execute();
    }
	
	public ActivateDialog(Activity activity, ActivateCallback callback) {
		super(activity, ResUtil.getStyleId(activity, "slyx_waiting_dialog"));
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The back key and outside touches cannot close the dialog, so it closes only through its
		// buttons, a task result or a layout failure.
		this.setCancelable(false);
		
		this.activity = activity;
		// Must run before initViews calls setContentView, because Android rejects window features
		// requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置后，它就不在有系统默认的Title
		
		this.callback = callback;

		this.initViews(activity);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Any failure while inflating or wiring the views is reported as ACTIVATE_FAIL, and the
		// dialog is dismissed instead of being shown incomplete.
		try {
			View view = inflater.inflate(ResUtil.getLayoutId(context, "slyx_activate_dialog_view"), null);
			this.setContentView(view);
			this.codeEdit = (EditText)view.findViewById(ResUtil.getId(context, "slyx_activate_dialog_et"));
			this.okButton = (Button) view.findViewById(ResUtil.getId(context, "slyx_activate_dialog_view_ok"));
			okButton.setOnClickListener(this);
			this.cancelButton =  (Button) view.findViewById(ResUtil.getId(context, "slyx_activate_dialog_view_cancel"));
			cancelButton.setOnClickListener(this);
		} catch (Exception e) {
			Logger.log("UI hava a problem");
			// Relies on callback being assigned in the constructor before initViews is called.
			callback.onActivateResult(ActivateResult.ACTIVATE_FAIL, "UI hava a problem");
			this.dismiss();
		}
	}

	@Override
	public void onAttachedToWindow() {
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Fixes the width at 280 dp, converted by DensityUtil.dip2px, while the height follows the
		// content.
		lp.width = DensityUtil.dip2px(getContext(), 280);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		super.onAttachedToWindow();
	}

	
	@Override
	public void onClick(View v) {
		// View ids are resolved by resource name on each click rather than compared with the
		// button fields.
		if(v.getId() == ResUtil.getId(getContext(), "slyx_activate_dialog_view_ok") ){
			String activateCode = codeEdit.getText().toString().trim();
			// Whitespace-only input is empty after trim, so it only shows a toast and the dialog
			// stays open.
			if(!TextUtils.isEmpty(activateCode)){
				this.startActivate(activity, activateCode);
			}else{
				String message = MessageUtil.getString(getContext(), ResUtil.getStringId(getContext(), "slyx_activate_code_err"));
				Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId() == ResUtil.getId(getContext(), "slyx_activate_dialog_view_cancel")){
			String message = MessageUtil.getString(getContext(), ResUtil.getStringId(getContext(), "slyx_activate_cancel"));
			// Reports the cancel and closes the dialog; activateTask is not touched here.
			callback.onActivateResult(ActivateResult.ACTIVATE_CANCEL, message);
			this.dismiss();
		}
		
	}

	
}
