/*
 * Contract for the screen that hosts login pages. It keeps a stack of BaseLayoutView pages to push
 * and pop, shows or cancels a waiting dialog and toasts, and sets the title, title steps, logo,
 * bottom bar and menu items.
 */
package com.peldevik.sdk.common.dialog;

public interface LoginView {
	public void showTitleSteps(int totalStepCount, int loginStepFlag);
	public void pushViewToStack(BaseLayoutView pBaseLayoutView);
	public void popViewFromStackWithUpdatedContent();
	public void popViewFromStack();
	public void showWaitingDialog();
	public void cancelWaitingDialog();
	public void showToastMsg(String msg);
	public void setTitleDesc(int titlePrefix, String subTitle);
	public void showTitleBar(boolean isShow);
	public void showLogoBar(int buildType);	
	public void showBottomBar(boolean isShow);
	public void showMenuItems(int menuType, int authType);
	public void showMenuDeal(int menuType, int authType);
	public void setTitleStep2Content(String content);
	public void setTitleStep1Content(String content);
}
