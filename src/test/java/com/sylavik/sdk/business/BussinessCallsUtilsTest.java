/*
 * Robolectric tests that call BussinessCallsUtils' request methods against a local HTTP server and
 * check what was sent. The tests expect the server's answer to echo the request's path and form
 * fields as JSON. From the echoed time, each test recomputes the MD5 sign and compares it with the
 * sent one. setUp starts that server, points the okgo.host system property at it and then creates
 * the activity; tearDown undoes both. Answers come back through Result, which keeps either the
 * JSON or the error message and polls the main looper until one arrives.
 */
package com.sylavik.sdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Context;

import com.m37.dtszj.a37.GameMessagesTest;
import com.m37.dtszj.a37.UnityTestActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.Constant;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import gameservers.GameServers;

/**
 * BussinessCallsUtils' public calls, through the game servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BussinessCallsUtilsTest {
    private HttpServer server;
    private Activity activity;

    /** Keeps what the request answers. */
    static class Result extends ThirdPaymentCallBack {
        /**
         * Set by callbackSuccess to the echoed answer, holding path and form.
         */
        JSONObject json;
        /**
         * Set by callbackError; stays null when the request succeeds.
         */
        String error;

        @Override
        public void callbackSuccess(JSONObject data) {
            json = data;
        }

        @Override
        public void callbackError(String msg) {
            error = msg;
        }

        /**
         * Runs up to 250 rounds of 20 ms, about 5 s in all, and each round runs what the main
         * looper holds so that a callback posted there can fire; it stops as soon as either field
         * is set. On timeout both fields stay null, and the test's next read of json fails.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 250 && json == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            return this;
        }

        String form(String key) {
            // optString with a null fallback returns null for a missing field, so a missing field
            // fails assertEquals instead of comparing as an empty string.
            return json.optJSONObject("form").optString(key, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = GameServers.start(0);
        // The port is read back from the running server rather than fixed; the requests under test
        // take their address from okgo.host, which netAsyncTaskOutcomes relies on when it changes
        // the property.
        System.setProperty("okgo.host", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.setupActivity(UnityTestActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the property keeps a later test from aiming at a stopped server, including the
        // one netAsyncTaskOutcomes leaves it pointing at.
        System.clearProperty("okgo.host");
    }

    @Test
    public void doSendSelectSeverSignsAndKeepsServerCode() throws Exception {
        // The login account goes into both the form and the sign.
        UserInformation.getInstance().setLOGIN_ACCOUNT("acc1");
        BussinessCallsUtils.doSendSelectSever(activity, "s9");
        // The answer is only seen through the callback's log line, so the test waits for that line
        // before reading it.
        GameMessagesTest.waitForLog("EnterServerCallback", "enter server success", 1);
        String logged = ShadowLog.getLogsForTag("EnterServerCallback").get(0).msg;
        // The echoed JSON starts at the first '{' of the log message.
        String answer = logged.substring(logged.indexOf('{'));
        JSONObject form = new JSONObject(answer).getJSONObject("form");
        assertEquals("/add_server", new JSONObject(answer).getString("path"));
        assertEquals("acc1", form.getString("loginName"));
        // The sign is MD5 of account, server code and echoed time joined; for example, a time of
        // 123 gives MD5 of acc1s9123.
        assertEquals(CommonUtil.getMd5Str("acc1s9" + form.getString("time")), form.getString("sign"));
        // The server code must be kept both in the SDK settings file and in the app's default
        // preferences file, which Android names after the package plus _preferences.
        assertEquals("s9", activity.getSharedPreferences(Constant.SETTINGS_FILE, Context.MODE_PRIVATE)
                .getString(SharedPreferencesHelper.SERVER_CODE, null));
        assertEquals("s9", activity.getSharedPreferences(activity.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getString(SharedPreferencesHelper.SERVER_CODE, null));
    }

    @Test
    public void doGetThirdPaymentStatusSigns() throws Exception {
        UserInformation.getInstance().setUserId("u5");
        // The net type set here is part of the expected sign.
        UserInformation.getInstance().setNetType("WIFI");
        Result result = new Result();
        BussinessCallsUtils.doGetThirdPaymentStatus(activity, "gem", "s2", "12", result);
        result.await();
        assertEquals("/en/isMobileOpen2", result.json.getString("path"));
        assertEquals("u5", result.form("userId"));
        // Expected sign: MD5 of SDKConfig.SECRETKEY, product id 1000, s2, 12, android, the WIFI
        // net type set above, gem, then the echoed time; the user id is sent in the form but is
        // not part of the sign.
        assertEquals(CommonUtil.getMd5Str("placeholder-secret-key1000s212androidWIFIgem" + result.form("time")),
                result.form("sign"));
    }

    @Test
    public void doAutoLoginActionKeepsUserAndType() {
        // Prefs are fresh, so no type is stored yet and the auto login is expected to be
        // anonymous.
        BussinessCallsUtils.doAutoLoginAction(activity, null);
        // The expected account is the type name lowercased without _type, then the user id, the
        // same form UserInteractive.loginAction builds; for example, ANYNOMOUS_TYPE with id 42
        // gives anynomous_42.
        assertEquals("anynomous_" + UserInformation.getInstance().getUserId(),
                UserInformation.getInstance().getLOGIN_ACCOUNT());
        // A Facebook login must store its type for later auto logins.
        BussinessCallsUtils.doAutoLoginAction(activity, UserType.FACEBOOK_TYPE, null, null);
        assertEquals(UserType.FACEBOOK_TYPE, SharedPreferencesHelper.getInstance().getUserType(activity));
        // Clearing the account means the next check sees only what the next login writes.
        UserInformation.getInstance().setLOGIN_ACCOUNT(null);
        // The next auto login uses the stored type.
        BussinessCallsUtils.doAutoLoginAction(activity, null);
        assertEquals("facebook_" + UserInformation.getInstance().getUserId(),
                UserInformation.getInstance().getLOGIN_ACCOUNT());
    }

    @Test
    public void getGameVersionUpdateStatusSigns() throws Exception {
        Result result = new Result();
        BussinessCallsUtils.getGameVersionUpdateStatus(activity, result);
        result.await();
        assertEquals("/check_version", result.json.getString("path"));
        assertEquals("1", result.form("packageVersion"));
        // Expected sign: MD5 of package name, android, product id 1000, the echoed timeStamp, then
        // 1 and SDKConfig.SECRETKEY; this request names its time field timeStamp, not time.
        assertEquals(CommonUtil.getMd5Str("com.m37.dtszj.a37android1000" + result.form("timeStamp")
                + "1placeholder-secret-key"), result.form("sign"));
    }

    @Test
    public void uploadADParamsSendsEachConfigField() throws Exception {
        Result result = new Result();
        // 7 must come back as curPlatformId; the other expected values come from SDKConfig (1000,
        // global) and from the app itself.
        BussinessCallsUtils.uploadADParams(activity, "7", result);
        result.await();
        assertEquals("/index.php", result.json.getString("path"));
        assertEquals("1000", result.form("PRODUCTID"));
        assertEquals("global", result.form("PTCODE"));
        assertEquals("7", result.form("curPlatformId"));
        assertEquals("a37", result.form("APP_NAME"));
        assertEquals("com.m37.dtszj.a37.UnityTestActivity", result.form("LAUNCHER_ACTIVITY"));
    }

    @Test
    public void netAsyncTaskOutcomes() throws Exception {
        // Port 0 binds any free port; this server answers every path with 200 and the plain body
        // hello, which is not JSON.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The declared length 5 matches the five bytes of hello.
                exchange.sendResponseHeaders(200, 5);
                OutputStream out = exchange.getResponseBody();
                out.write("hello".getBytes());
                out.close();
            }
        });
        plain.start();
        // From here on, requests go to this server instead of the one setUp started.
        System.setProperty("okgo.host", "http://127.0.0.1:" + plain.getAddress().getPort());
        Result notJson = new Result();
        BussinessCallsUtils.getGameVersionUpdateStatus(activity, notJson);
        notJson.await();
        // The server is stopped, but okgo.host still points at its port, so later requests in this
        // test find no server.
        plain.stop(0);
        assertNull(notJson.json);
        // A 200 answer that is not JSON must be reported through callbackError with this message.
        assertEquals("The network is unstable, please try again.", notJson.error);

        // A task without a callback drops a failed request, as it drops an answer.
        BussinessCallsUtils.getGameVersionUpdateStatus(activity, null);
        // Waits up to about 5 s until the failed request has queued work on the main looper, then
        // runs it; with no callback this must not throw.
        for (int i = 0; i < 250 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();

        Result noServer = new Result();
        BussinessCallsUtils.getGameVersionUpdateStatus(activity, noServer);
        noServer.await();
        // A refused connection must give a different message from the unreadable answer above.
        assertEquals("Network error, please check your connection.", noServer.error);
    }
}
