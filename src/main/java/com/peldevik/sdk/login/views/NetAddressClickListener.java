/*
 * When the login logo is tapped, parses the address from a string resource as a URI and starts a
 * view intent for it, so the system picks an app to show it.
 */
package com.peldevik.sdk.login.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class NetAddressClickListener implements View.OnClickListener {
	final LoginPanelView loginView;

	NetAddressClickListener(LoginPanelView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(MessageUtil.getString(loginView.activity, ResUtil.getStringId(loginView.activity, "slyx_net_add")));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		loginView.activity.startActivity(intent);
	}
}
