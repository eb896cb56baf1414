/*
 * Shows the account management screen and sends each of its rows to the matching sub-screen.
 * initViews looks up every row and its go button, wires both to onClick, gives each row its own
 * touch listener and loads the auto-login switch. Row visibility is decided in onAttachedToWindow
 * from the session user name and a stored switch, so it reflects the state at each attach. onClick
 * turns a row or button id into a new view pushed onto the activity's stack, and detaching hides
 * the title bar and menu again.
 */
package com.peldevik.sdk.login.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.SharedPrefUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.utils.ResUtil;

public class AccountManageView extends BaseLayoutView {

	Button bindButton;
	Button unbindButton;
	Button changeButton;
	Button detailButton;
	Button modifyButton;
	LinearLayout bindLayout;
	LinearLayout unbindLayout;
	LinearLayout detailLayout;
	LinearLayout modifyLayout;
	LinearLayout changeLayout;
	LinearLayout operationLayout;
	RelativeLayout infoLayout;
	SwitchButton autoLoginSwitch;
	
	/**
	 * Host activity, used to resolve resource ids by name and to drive its title bar, menu items
	 * and view stack.
	 */
	BaseActivity activity = null;

	public AccountManageView(BaseActivity context) {
		super(context, ResUtil.getLayoutId(context, "slyx_account_manage_view"));
		// Must be set before initViews, which passes it to every ResUtil.getId lookup.
		this.activity = context;

		initViews();
	}

	private void initViews() {
		operationLayout = (LinearLayout) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_acct_operation_layout"));

		this.infoLayout = (RelativeLayout) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_acct_info_layout"));
		// A last login type of exactly 1 shows the operation rows and hides the info block; any
		// other value, e.g. 2, shows the info block and hides the operations.
		if (1 != CsdkBaseInfoStore
				.getLastLoginType(getContext())) {
			this.infoLayout.setVisibility(View.VISIBLE);
			this.operationLayout.setVisibility(View.GONE);
		} else {
			this.infoLayout.setVisibility(View.GONE);
			this.operationLayout.setVisibility(View.VISIBLE);
		}
		this.bindLayout = (LinearLayout) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_bind_layout"));
		// Each row and its go button share onClick, so a tap on either one opens the same screen.
		this.bindLayout.setOnClickListener(this);
		this.bindLayout.setOnTouchListener(new BindRowPressListener(this));
		this.unbindLayout = (LinearLayout) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_unbind_layout"));
		this.unbindLayout.setOnClickListener(this);
		this.unbindLayout.setOnTouchListener(new UnbindRowPressListener(this));
		this.detailLayout = (LinearLayout) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_detail_layout"));
		this.detailLayout.setOnClickListener(this);
		this.detailLayout.setOnTouchListener(new DetailRowPressListener(this));
		this.modifyLayout = (LinearLayout) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_modify_layout"));
		this.modifyLayout.setOnClickListener(this);
		this.modifyLayout.setOnTouchListener(new ModifyRowPressListener(this));
		this.changeLayout = (LinearLayout) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_change_layout"));
		this.changeLayout.setOnClickListener(this);
		this.changeLayout.setOnTouchListener(new ChangeRowPressListener(this));
		this.modifyButton = (Button) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_modify_go"));
		this.modifyButton.setOnClickListener(this);
		this.bindButton = (Button) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_bind_go"));
		this.bindButton.setOnClickListener(this);
		this.changeButton = (Button) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_change_go"));
		this.changeButton.setOnClickListener(this);
		this.unbindButton = (Button) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_unbind_go"));
		this.unbindButton.setOnClickListener(this);
		this.detailButton = (Button) this.findViewById(ResUtil.getId(
				this.activity, "cmge_mc_detail_go"));
		this.detailButton.setOnClickListener(this);
		
		this.autoLoginSwitch = (SwitchButton) this.findViewById(ResUtil.getId(
				this.activity, "slyx_mc_autologin_go"));

		// The switch starts from the stored auto-login setting; the listener is created and
		// attached only afterwards, so this initial setChecked never reaches
		// AutoLoginSwitchListener.
		this.autoLoginSwitch.setChecked(DeviceUtil.isAutoLoginEnabled(activity));
		this.autoLoginSwitch
             .setOnCheckedChangeListener(new AutoLoginSwitchListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		// Title bar, title text and menu are set on every attach and undone in
		// onDetachedFromWindow.
		activity.showTitleBar(true);

		String title = MessageUtil.getString(getContext(), ResUtil.getStringId(
				getContext(), "slyx_m_title_acct"));
		activity.setTitleDesc(View.VISIBLE, title);
		// The account and service tabs, with the account tab selected; hidden again on detach.
		activity.showMenuItems(View.VISIBLE, 1);

		// The change row shows with unbind; the bind branch below hides it.
		this.changeLayout.setVisibility(View.VISIBLE);
		// A non-null, non-empty session user name shows unbind and change and hides bind; null or
		// "" leaves only bind visible.
		if (SessionStore.getUserName(this.activity) != null
				&& !"".equals(SessionStore.getUserName(this.activity))) {
			this.bindLayout.setVisibility(View.GONE);
			this.unbindLayout.setVisibility(View.VISIBLE);
		} else {
			this.bindLayout.setVisibility(View.VISIBLE);
			this.changeLayout.setVisibility(View.GONE);
			this.unbindLayout.setVisibility(View.GONE);
		}

		// The detail row follows the dealPaySwitch boolean stored under THIRDSWITCH, read again on
		// each attach.
		if (SharedPrefUtil.getBoolean(activity, "THIRDSWITCH", "dealPaySwitch")) {
			this.detailLayout.setVisibility(View.VISIBLE);
		} else {
			this.detailLayout.setVisibility(View.GONE);
		}

		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Reverses the attach setup, calling showMenuItems with GONE and 0.
		activity.showTitleBar(false);
		activity.showMenuItems(View.GONE, 0);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click and compared in order; an id that matches none of
		// the rows or buttons does nothing.
		int id = v.getId();
		if ((id == ResUtil.getId(this.activity, "cmge_mc_modify_layout"))
				|| (id == ResUtil.getId(this.activity, "cmge_mc_modify_go"))) {
			// The password screen gets the current session token and false.
			activity.pushViewToStack(new ModifyPasswordView(this.activity,
					SessionStore.getToken(this.activity), false));
		} else if ((id == ResUtil.getId(this.activity, "cmge_mc_bind_layout"))
				|| (id == ResUtil.getId(this.activity, "cmge_mc_bind_go"))) {
			activity.pushViewToStack(new BindPhoneView(this.activity));
		} else if ((id == ResUtil.getId(this.activity, "cmge_mc_unbind_layout"))
				|| (id == ResUtil.getId(this.activity, "cmge_mc_unbind_go"))) {
			// Unbind and change both open UnbindPhoneView; the boolean is false for unbind and
			// true for change.
			activity.pushViewToStack(new UnbindPhoneView(this.activity, false));
		} else if ((id == ResUtil.getId(this.activity, "cmge_mc_change_layout"))
				|| (id == ResUtil.getId(this.activity, "cmge_mc_change_go"))) {
			activity.pushViewToStack(new UnbindPhoneView(this.activity, true));
		} else if ((id == ResUtil.getId(this.activity, "cmge_mc_detail_layout"))
				|| (id == ResUtil.getId(this.activity, "cmge_mc_detail_go"))) {
			// The detail row opens PayDealView with 0.
			activity.pushViewToStack(new PayDealView(this.activity, 0));
		}

	}
}
