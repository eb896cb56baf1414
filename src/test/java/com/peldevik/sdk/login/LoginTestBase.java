/*
 * Shared harness for the login tests, run under Robolectric. Before each test it starts
 * BackendServer and points SdkConfig's URLs at it. It also mounts external storage, grants phone
 * and storage permissions, clears static fields of AccountDatabase, LoginManager, LoginActivity
 * and DeviceUtil through reflection, and builds a plain game activity. The callback appends each
 * code, description and result to results, which result and loginResult read after waitFor has run
 * the main looper. The view helpers find widgets by resource name through ResUtil, so tests name
 * their ids as strings.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.stub.BackendServer;
import com.peldevik.sdk.utils.ResUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in, a game activity and a callback that records what reaches the game;
 * clears the SDK's process-wide state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    /**
     * The manager is a process-wide singleton, which is why the static state around it has to be
     * reset for every test.
     */
    protected final CmgeSdkManager sdk = CmgeSdkManager.getInstance();
    protected BackendServer server;
    protected Application app;
    protected Activity game;
    protected final List<Object[]> results = new ArrayList<>();
    /**
     * Every call is kept in order. Tests read the first call with result and check that the list
     * is empty to prove nothing reached the game.
     */
    protected final ILoginCallback callback = (code, desc, result) -> results.add(new Object[] {code, desc, result});

    @Before
    public void startBackend() throws Exception {
        // A fresh server is started for every test and stopped in stopBackend.
        server = BackendServer.start();
        SdkConfig.serverUrl = server.url();
        SdkConfig.wxApiUrl = server.url();
        SdkConfig.wxAppId = "wx5e1f0c0ffee01234";
        SdkConfig.qqAppId = "1104000001";
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static fields outlive a test in the same process, so each one is set back by name to
        // keep a cached database instance or an unfinished login from an earlier test out of this
        // one.
        reset("com.peldevik.sdk.login.account.AccountDatabase", "instance", null);
        reset("com.peldevik.sdk.login.account.LoginManager", "running", false);
        reset("com.peldevik.sdk.login.account.LoginManager", "currentTask", null);
        LoginActivity.activateDialog = null;
        // Clearing the click guard here keeps the first click of a test from being taken as a
        // repeat of the last click of the test before.
        allowClick();
        // setup drives the activity through create, start and resume.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Stops the SDK's threads still running (an SMS code countdown ticks for a minute) and lets its
     * requests in flight end, so that what they post reaches this test's looper, which is reset
     * after it, and not the next test's start.
     */
    @After
    public void stopBackend() throws InterruptedException {
        // One five-second deadline is shared by all the joins, so stopping many threads waits at
        // most about five seconds in all.
        long end = System.currentTimeMillis() + 5000;
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : entry.getValue()) {
                // A thread counts as the SDK's if any frame of its stack is in com.peldevik.sdk.
                // The current thread is skipped so the test never joins itself, and the break
                // makes each thread get interrupted and joined only once.
                if (entry.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.peldevik.sdk.")) {
                    entry.getKey().interrupt();
                    // Math.max keeps the timeout at least 1 ms once the deadline has passed,
                    // because join(0) would wait without limit.
                    entry.getKey().join(Math.max(1, end - System.currentTimeMillis()));
                    break;
                }
            }
        }
        server.stop();
    }

    /** Lets the next click through the SDK's one-second repeat guard (DeviceUtil.isClickAllowed). */
    protected static void allowClick() throws Exception {
        // With lastClickTime at 0, the time since the last click is huge, so the guard lets the
        // next click pass.
        reset("com.peldevik.sdk.common.util.DeviceUtil", "lastClickTime", 0L);
    }

    /** Lets the next click on a page through its own two-second repeat guard. */
    protected static void allowClick(Object page) throws Exception {
        // getDeclaredField looks only at the page's own class, so the field must be declared
        // there; otherwise it throws NoSuchFieldException.
        Field field = page.getClass().getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.set(page, 0L);
    }

    private static void reset(String type, String name, Object value) throws Exception {
        // Setting with a null target works only for a static field, and the value must fit the
        // field's type, for example 0L for a long.
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the condition holds: background requests post to it, and its
     * clock moves 100 ms a turn, so the SDK's timers run out.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time, not looper time, bound the wait; a condition that never holds
        // fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each turn moves the looper clock 100 ms and runs what is due, so a one-minute timer
            // runs out after about 600 turns; the 10 ms sleep lets background threads post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Builds the next activity the code started, with the intent it was started with. */
    protected <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // start in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails and shows the intent actually seen when nothing was started or a different
        // activity was.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends View> T view(Activity activity, String id) {
        // ResUtil turns the name into an id at run time, and the view is cast to whatever type the
        // caller assigns it to.
        return activity.findViewById(ResUtil.getId(activity, id));
    }

    protected static <T extends View> T view(View parent, String id) {
        return parent.findViewById(ResUtil.getId(parent.getContext(), id));
    }

    protected static void type(View parent, String id, String text) {
        ((TextView) view(parent, id)).setText(text);
    }

    protected static void click(View parent, String id) {
        // performClick runs the listener at once; anything the listener posts waits for the
        // looper.
        view(parent, id).performClick();
    }

    protected static String string(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(ResUtil.getStringId(app, name));
    }

    protected static String toast() {
        // Idling first delivers any toast posted by a background result before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected Object[] result() {
        // Waits until at least one callback has arrived and returns the first, so later calls are
        // not looked at here.
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    protected LoginResult loginResult() {
        return (LoginResult) result()[2];
    }

    /** Completes the real-name page on top of the login screen (an adult, with an SMS code when asked). */
    protected void verifyRealName(LoginActivity login) throws Exception {
        waitFor(() -> top(login) instanceof com.peldevik.sdk.login.views.RealNameView);
        verifyRealName(top(login));
    }

    /** Completes a real-name page (an adult, with an SMS code when asked). */
    protected void verifyRealName(View page) throws Exception {
        // The SMS block is visible only when the page asks for it, and only then is a code
        // requested from the server and typed.
        if (view(page, "slyx_realname_vcode_layout").getVisibility() == View.VISIBLE) {
            type(page, "slyx_realname_phonenumber_et", "13900000000");
            allowClick();
            click(page, "slyx_realname_get_verfiy_code_bt");
            waitFor(() -> server.smsCode("13900000000") != null);
            type(page, "slyx_realname_vcode_et", server.smsCode("13900000000"));
        }
        type(page, "slyx_realname_username", "王五");
        type(page, "slyx_realname_identity_card", "110101199001011234");
        // Both guards are cleared before submit so that earlier taps in the test cannot swallow
        // it.
        allowClick(page);
        click(page, "slyx_realname_submit_bt");
    }

    /** The page on top of the login screen's stack. */
    protected static View top(LoginActivity activity) {
        // peek returns the top page without removing it from the stack.
        return (View) activity.viewStack.peek();
    }
}
