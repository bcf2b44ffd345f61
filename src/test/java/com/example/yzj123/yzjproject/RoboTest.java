/*
 * Shared setup and helpers for Robolectric screen tests. Before each test it resets the EventBus
 * default and wraps the app's JkdApi in a proxy that can fail named calls, then waits for the
 * startup data. Tests seed the backend with direct HTTP calls (backend, loggedInUser,
 * userWithCompany, newShop), open and drive screens by view id, and wait on the main looper for
 * toasts, started intents or picker dialogs. loggedInUser sets Constant.USER_SIGN, which the
 * seeding helpers after it put in their requests, so it must come first.
 */
package com.example.yzj123.yzjproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.MD5Util;

import de.greenrobot.event.EventBus;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;
import rx.Observable;

/**
 * Base of the app's tests: the backend stand-in runs (TestJkdApplication), network answers arrive
 * on other threads and are posted to the main looper, so the tests wait for them in bounded loops.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoboTest {
    /**
     * Static, so every test in the JVM draws a fresh number. The first newPhone gives "139" +
     * 10000001 = "13910000001", an 11-digit phone. The backend lives for the whole JVM and refuses
     * a phone registered twice, so the numbers must not repeat.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(10000000);
    protected Application app;
    /**
     * The JkdApi as the app built it; every call whose name is not in failing is forwarded to it.
     */
    protected JkdApi api;
    /** Names of the JkdApi calls that fail as on a lost network, for the screens opened in this test. */
    protected final Set<String> failing = new HashSet<>();

    @Before
    public void setUpApp() throws Exception {
        // EventBus.getDefault() is static: drop the screens of earlier tests that never unregistered.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The field is static, so the receiver is null; clearing it makes the next
        // EventBus.getDefault() build a new bus.
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Keep the app's api, then wrap it. The proxy checks failing at call time, so names added
        // after a screen opens still affect its later calls. Matching is by method name, so every
        // overload of a listed name fails with a Retrofit network error and never reaches the
        // backend.
        api = ((JkdApplication) app).getJkdApi();
        ((JkdApplication) app).setJkdApi((JkdApi) Proxy.newProxyInstance(JkdApi.class.getClassLoader(), new Class<?>[] {JkdApi.class},
                (proxy, method, args) -> failing.contains(method.getName())
                        ? Observable.error(RetrofitError.networkError(Constant.BASE_URL, new IOException("网络断开")))
                        : method.invoke(api, args)));
        // backend and loggedInUser send Constant.token, so no test body may run until app startup
        // has filled the token and both lists.
        waitFor(() -> !Constant.token.isEmpty() && Constant.projectList != null && Constant.spinnerCatetories != null);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            // 500 rounds of idle plus a 20 ms sleep make the 10 s. The condition is tested after
            // each idle, so already posted work runs before the first check. The sleep leaves time
            // for network threads to post their answers.
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait at once as a test failure; it is
            // not retried.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets delayed messages (timers of the screens) run. */
    protected static void idleFor(long millis) {
        // This advances the looper's clock, so messages posted with a delay of up to millis run
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen returned is
        // already resumed.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app, cls));
    }

    /** Waits until a screen is started and returns its intent. */
    protected Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen exactly once. The one-element array carries that intent out of the
        // lambda.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until a screen of the given class is started, and opens it with its intent. */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent intent = nextStarted();
        // Opening with the recorded intent hands the new screen the extras its caller put in.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so such a view fails
        // here. The idle then runs what the listener posted to the main looper.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String newPhone() {
        return "139" + PHONES.incrementAndGet();
    }

    /** Calls the backend stand-in directly: query after "?", form pairs name, value, ... */
    protected static JsonObject backend(String query, String... form) {
        try {
            // This runs on the test thread and goes straight to the server, so neither the app's
            // JkdApi nor the failing set is involved.
            HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + "/user.php?" + query).openConnection();
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                // Pairs are joined with & and only the values are URL-encoded, so ("phone",
                // "13910000001", "password", "x y") gives phone=13910000001&password=x+y. An odd
                // number of strings throws, which becomes an AssertionError.
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            // Writing a body makes the request a POST.
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A new user, registered and logged in (Constant.USER_SIGN is his sign); returns his phone. */
    protected static String loggedInUser(String password) {
        String phone = newPhone();
        // The server keeps the password exactly as sent, so login has to send the same hash that
        // register did.
        String md5 = MD5Util.encryptMD5(password);
        backend("c=app&a=register&token=" + Constant.token, "phone", phone, "password", md5);
        // The sign from login is put into later requests as user=, both by the helpers below and
        // by the tests.
        Constant.USER_SIGN = backend("c=app&a=login&token=" + Constant.token, "phone", phone, "password", md5).get("sign").getAsString();
        Constant.phone = phone;
        return phone;
    }

    /** A logged-in user with a company; returns his phone. */
    protected static String userWithCompany(String password) {
        String phone = loggedInUser(password);
        backend("c=app&a=company_add&user=" + Constant.USER_SIGN, "name", "测试公司", "province_code", "320000",
                "city_code", "320100", "area_code", "320102", "address", "中山路1号");
        return phone;
    }

    /** A new shop of the logged-in user; returns its id. */
    protected static String newShop(String name) {
        backend("c=app&a=store_add&user=" + Constant.USER_SIGN, "store_name", name, "category_code", "1",
                "owner_name", "张三", "owner_phone", "13812345678", "owner_qq", "12345");
        // The server lists a user's shops in creation order, so the last entry is the shop just
        // added. If the user has no shop, get(-1) throws.
        JsonArray shops = backend("c=app&a=store_list&user=" + Constant.USER_SIGN).getAsJsonArray("data");
        return shops.get(shops.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** Scrolls the picker dialog's wheels to the positions, one after the other, and confirms. */
    protected static void pickInDialog(int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> views = new ArrayList<>();
        // The walk is depth-first with each parent before its children, so wheels take positions
        // in tree order: the first WheelView found gets positions[0]. Wheels beyond the positions
        // given keep their values.
        collect(dialog.getWindow().getDecorView(), views);
        int wheel = 0;
        Button confirm = null;
        for (View v : views) {
            if (v instanceof WheelView && wheel < positions.length) {
                scroll((NumberPicker) v, positions[wheel++]);
            } else if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                // If several buttons read 确定, the last one in tree order is the one clicked.
                confirm = (Button) v;
            }
        }
        assertTrue(confirm.performClick());
    }

    private static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** What a user's scroll ends in: the value set and the change listener told. */
    protected static void scroll(NumberPicker picker, int value) {
        try {
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            // Reflection is used because the public setValue does not call the value-change
            // listener. Passing true makes NumberPicker notify it.
            set.invoke(picker, value, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
