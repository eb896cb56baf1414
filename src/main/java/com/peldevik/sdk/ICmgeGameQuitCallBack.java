package com.peldevik.sdk;

/**
 * 用户选择退出游戏后的回掉接口
 * 
 */
public interface ICmgeGameQuitCallBack {
	/**
	 * 游戏可以在该回掉方法里进行资源释放
	 */
	void callback();
}
