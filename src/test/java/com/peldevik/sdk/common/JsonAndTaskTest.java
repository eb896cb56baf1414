package com.peldevik.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.common.entity.ConfigFlags;
import com.peldevik.sdk.common.entity.LoginResponse;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.login.account.LoginService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class JsonAndTaskTest {
    static final String GAME_LOGIN_REPLY = "{\"Result\":{\"a\":0,\"b\":\"ok\"},\"GameLoginResp\":"
            + "{\"a\":\"10001\",\"b\":\"hotline\",\"c\":\"400-1\",\"g\":\"http://terms\",\"v\":3,\"r\":7,"
            + "\"i\":{},\"j\":{},\"ak\":{}}}";

    @After
    public void restoreSettings() {
        SdkConfig.rebindLockPeriod = 30;
        ConfigFlags.level = 0;
    }

    @Test
    public void gameLoginReplyParsesIntoLoginResponseAndBaseResult() {
        LoginService.init(RuntimeEnvironment.getApplication());
        LoginResponse login = JsonUtil.parseObject(LoginResponse.class, GAME_LOGIN_REPLY);
        assertEquals(0, login.code);
        assertEquals("10001", login.gameLogin.userId);
        assertEquals("hotline", login.gameLogin.userName);
        assertEquals(2, ConfigFlags.level);
        assertEquals(7, SdkConfig.rebindLockPeriod);
        assertTrue(SdkConfig.realNameEnabled);

        // The pay code reads the same text as BaseResult, then as its own entity.
        BaseResult failed = JsonUtil.parseObject(BaseResult.class, "{\"Result\":{\"a\":5,\"b\":\"no order\"}}");
        assertEquals(5, failed.code);
        assertEquals("no order", failed.message);
        assertNull(JsonUtil.parseObject(BaseResult.class, "not json"));
        assertNull(JsonUtil.parseObject(BaseResult.class, null));
    }

    @Test
    public void arrayTextParsesIntoARealArray() {
        Object parsed = JsonUtil.parseArray(BaseResult.class,
                "[{\"Result\":{\"a\":1}},{\"Result\":{\"a\":2,\"b\":\"x\"}}]");
        BaseResult[] items = (BaseResult[]) parsed;
        assertEquals(2, items.length);
        assertEquals(2, items[1].code);
        assertEquals("x", items[1].message);
        assertNull(JsonUtil.parseArray(BaseResult.class, "{}"));
    }

    static class Task extends BaseTask {
        final List<String> seen = new ArrayList<>();
        final CountDownLatch release = new CountDownLatch(1);
        final boolean fail;

        Task(boolean fail) {
            this.fail = fail;
        }

        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        protected Object doInBackground() {
            try {
                release.await();
            } catch (InterruptedException e) {
                return "interrupted";
            }
            if (fail) {
                throw new IllegalStateException("server gone");
            }
            return "done";
        }

        @Override
        protected void onPostExecute(Object result) {
            seen.add(result + " running=" + isRunning());
        }

        @Override
        protected void onCancelled() {
            seen.add("cancelled");
        }
    }

    private static void settle(Task task) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (!task.seen.isEmpty()) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    @Test
    public void taskReportsOffTheRunningStateDropsCancelledResultsAndFailsToNull() throws Exception {
        Task task = new Task(false);
        task.execute();
        assertTrue(task.isRunning());
        task.release.countDown();
        settle(task);
        assertEquals("[done running=false]", task.seen.toString());

        Task cancelled = new Task(false);
        cancelled.execute();
        cancelled.cancel(true);
        settle(cancelled);
        assertEquals("[cancelled]", cancelled.seen.toString());
        assertTrue(cancelled.isCancelled());
        assertFalse(cancelled.isRunning());

        Task failing = new Task(true);
        failing.release.countDown();
        failing.execute();
        settle(failing);
        assertEquals("[null running=false]", failing.seen.toString());
    }
}
