/*
 * Updates the owner's get-code button from VcodeRequest messages tagged VCODE_WHAT. A value of "0"
 * resets the button. Any other value is shown in front of the again-text, so 42 shows as 42
 * followed by that text.
 */
package com.peldevik.sdk.login.views;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class VcodeTimerHandler extends Handler {
	
	final UnbindPhoneView owner;

    VcodeTimerHandler(UnbindPhoneView owner) {
        this.owner = owner;
    }
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UnbindPhoneView.VCODE_WHAT) 
		{
		    	// msg.obj must be non-null for VCODE_WHAT messages; its string form is the
		    	// remaining count.
		    	String vcode = msg.obj.toString();
				if ("0".equals(vcode)) //finished
				{
				    owner.resetVcodeButton();
				}else{ 		    
					// Only the update branch checks the button for null; resetVcodeButton uses it
					// directly.
					if(owner.getVcodeButton != null)
					{
		    				owner.getVcodeButton.setText(vcode + MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.host, "slyx_get_vcode_again")));
					}
				}
		} else {
		    super.handleMessage(msg);
		}
	}
}
