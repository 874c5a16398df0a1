/*
 * Drives the SDK bridge end to end. Each test posts message codes, with arguments separated by
 * ____, to the handler the activity installed, then runs the main looper. It then checks what
 * reached the SDK, the ad services and the game through the log lines those classes write. A local
 * HTTP server from GameServers answers the requests and is reached through the okgo.host property.
 * tearDown resets the static failure and paid switches so that no test affects the next.
 */
package com.m37.dtszj.a37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.atlas.gamesdk.AtlasGameSDKApi;
import com.game37.sdk.business.UserInteractive;
import com.jiguang.mgame.plugin.UnityPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import gameservers.GameServers;

/**
 * The game's messages, posted to UnityPlugin.sdkHandler as the engine does; what reaches
 * the game is what UnityPlayer.UnitySendMessage logs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back on the next line.
        server = GameServers.start(0);
        System.setProperty("okgo.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // Creating the activity installs UnityPlugin.sdkHandler, which post needs.
        Robolectric.setupActivity(UnityTestActivity.class);
    }

    @After
    public void tearDown() {
        // Stops at once, with no delay for open exchanges.
        server.stop(0);
        System.clearProperty("okgo.host");
        // These switches are static, so without this reset the next test would start with a
        // failing login or a paid purchase.
        UserInteractive.setFailure(null);
        AtlasGameSDKApi.setPaid(false);
    }

    static void post(int what, String obj) {
        // Runs the message, and anything it posts to the main looper, before returning, so the
        // asserts see its effects; work on other threads may still be pending.
        UnityPlugin.sdkHandler.obtainMessage(what, obj).sendToTarget();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Counts log lines of the tag that contain part. ShadowLog holds only the current test's logs.
     */
    public static int count(String tag, String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                n++;
            }
        }
        return n;
    }

    static boolean logged(String tag, String part) {
        return count(tag, part) > 0;
    }

    /** Runs the main looper until the log holds part n times, for 5 seconds at most. */
    public static void waitForLog(String tag, String part, int n) throws InterruptedException {
        // 250 rounds of 20 ms make the 5 seconds; the loop stops early once the count is reached.
        for (int i = 0; i < 250 && count(tag, part) < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails with part as the message when the wait timed out.
        assertTrue(part, count(tag, part) >= n);
    }

    /** The last content sent to the game's method, or null. */
    static String toGame(String method) {
        String content = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // A later send overwrites an earlier one, so the last send wins.
            if (item.msg.startsWith("SDKManager." + method + ": ")) {
                content = item.msg.substring(("SDKManager." + method + ": ").length());
            }
        }
        return content;
    }

    @Test
    public void eventsReachSdkAndAdServices() {
        // Codes 30001 to 30007 are reporting events, and the expected lines show each one routed
        // to its service. For example, 30003 with 7 becomes event level7 with af_level=7, and
        // 30004 with label1 becomes a conversion with that label.
        post(30001, "tutorial");
        post(30002, "");
        post(30003, "7");
        post(30007, "8");
        post(30005, "9");
        post(30004, "label1");
        assertTrue(logged("AtlasGameSDKApi", "sqSDKReportGoogleEvent tutorial 0.00"));
        assertTrue(logged("AppsFlyerLib", "trackEvent CreateCharacter {}"));
        assertTrue(logged("AppsFlyerLib", "trackEvent level7 {af_level=7}"));
        assertTrue(logged("AppsFlyerLib", "trackEvent af_level_achieved {af_level=8}"));
        assertTrue(logged("AppEventsLogger", "logEvent fb_mobile_level_achieved Bundle[{fb_level=9}]"));
        assertTrue(logged("AdWordsConversion", "conversion 868154529 label:label1 value:0.00 repeatable:true"));
    }

    @Test
    public void autoLoginSendsLoginContent() {
        // 20000 is auto login. Its reply has 15 fields separated by ____, and the first field is
        // the literal userType.
        post(20000, "");
        String[] fields = toGame("HwLoginData").split("____");
        assertEquals(15, fields.length);
        assertEquals("userType", fields[0]);
        // pid, gid and ptCode come from the SDK's init.
        assertEquals("1____1000____global", fields[7] + "____" + fields[8] + "____" + fields[9]);
        // With no stored login, the type field is ANYNOMOUS_TYPE and the fields around it are 0.
        assertEquals("0____0____ANYNOMOUS_TYPE____0____0",
                fields[10] + "____" + fields[11] + "____" + fields[12] + "____" + fields[13] + "____" + fields[14]);
    }

    @Test
    public void logoutAndChangeAccount() {
        // Auto login runs first, so the following 20002 finds a logged-in user.
        post(20000, "");
        post(20002, "");
        // Logged in: change account only logs out.
        assertNull(toGame("HwChangeAccount"));
        // The second 20002 finds no one logged in and sends a 10-field change-account reply.
        post(20002, "");
        assertEquals(10, toGame("HwChangeAccount").split("____").length);
        // 20001 logs out explicitly, and the next 20002 sends a second reply, which gives two log
        // lines.
        post(20001, "");
        assertTrue(logged("AtlasGameSDKApi", "sqSDKLogout"));
        post(20002, "");
        assertEquals(2, count("UnityPlayer", "HwChangeAccount"));
    }

    @Test
    public void roleEnteringGameReportsServerCode() throws Exception {
        post(20000, "");
        // Ten fields, the first being the server code s7 that the enter-server request must carry.
        post(20004, "s7____S7____r1____Bob____5____0____party____1____0____0");
        // The request goes over HTTP on another thread, so the test waits for the log line instead
        // of running the looper once.
        waitForLog("EnterServerCallback", "\"path\":\"\\/add_server\"", 1);
        assertTrue(logged("EnterServerCallback", "\"serverCode\":\"s7\""));
    }

    @Test
    public void viewsAreShown() {
        // 20009, 20010, 21001 and 21002 open SDK views, and each view receives its arguments in
        // message order.
        post(20009, "");
        post(20010, "");
        post(21001, "s1____r1____Bob");
        post(21002, "share1____s1____r1____Bob____/tmp/p.png");
        assertTrue(logged("AtlasGameSDKApi", "sqSDKPresentUserCenterView"));
        assertTrue(logged("AtlasGameSDKApi", "sqSDKPresentOnlineChatView"));
        assertTrue(logged("AtlasGameSDKApi", "sqSDKPresentFacebookSocialCenter s1 r1 Bob"));
        assertTrue(logged("AtlasGameSDKApi", "sqSDKFacebookShare share1 s1 r1 Bob /tmp/p.png"));
    }

    @Test
    public void bindAndUnbind() {
        // Before any login, binding fails with a not-logged-in reply.
        post(21003, "");
        assertEquals("0____not logged in____null", toGame("HwFacebookBind"));
        post(20000, "");
        // The second field of the login reply is the user id, which builds the expected bind ids
        // FB_ and GP_ followed by that id.
        String userId = toGame("HwLoginData").split("____")[1];
        post(21003, "");
        assertEquals("1____bind success____FB_" + userId, toGame("HwFacebookBind"));
        post(21006, "");
        assertEquals("1____unbind success____0", toGame("HwFacebookUnBind"));
        // 30009 and 30010 are the Google Play counterparts of 21003 and 21006.
        post(30009, "");
        assertEquals("1____bind success____GP_" + userId, toGame("HwGooglePlayBind"));
        post(30010, "");
        assertEquals("1____unbind success____0", toGame("HwGooglePlayUnBind"));
    }

    @Test
    public void facebookAndGooglePlayLogin() {
        // 21004 logs in through Facebook with no prior login; 30008 does the same through Google
        // Play.
        post(21004, "");
        String[] fields = toGame("HwLoginData").split("____");
        assertEquals("1____0____FACEBOOK_TYPE____FB_" + fields[1] + "____0",
                fields[10] + "____" + fields[11] + "____" + fields[12] + "____" + fields[13] + "____" + fields[14]);
        post(30008, "");
        fields = toGame("HwLoginData").split("____");
        assertEquals("GOOGLE_TYPE____0____GP_" + fields[1], fields[12] + "____" + fields[13] + "____" + fields[14]);
        // With the failure switch set, a Google Play login sends the failure text to the game
        // instead of login data.
        UserInteractive.setFailure("service down");
        post(30008, "");
        assertEquals("0____service down", toGame("OnReceiveHwLoginFailureData"));
    }

    @Test
    public void productDetails() {
        // Each requested product comes back as name=price, and the entries are joined by ____.
        post(20015, "gem1____gem2");
        assertEquals("gem1=USD 0.99____gem2=USD 0.99", toGame("HwProductsDetails"));
    }

    @Test
    public void errorPaths() {
        // Fewer fields than the message needs: logged, nothing sent.
        post(20004, "s1____S1");
        // 20004 gets only two of the fields it needs, so the handler logs the failure and does not
        // report the server code.
        assertTrue(logged("mgame", "SDK_37_SUBMITDATA 失败:s1____S1"));
        assertFalse(logged("AtlasGameSDKApi", "sqSDKReportServerCode"));
        // A share with two fields is likewise dropped.
        post(21002, "share1____s1");
        assertFalse(logged("AtlasGameSDKApi", "sqSDKFacebookShare"));

        // Non-numeric purchase numbers: logged, no purchase.
        post(20008, "o1____gem____USD____s1____S1____p1____u1____Bob____five____99____10");
        // A numeric field holding five makes the purchase fail before the SDK purchase is called.
        assertTrue(logged("mgame", "SDK_37_Charge 失败"));
        assertFalse(logged("AtlasGameSDKApi", "sqSDKInAppPurchase"));

        // An unpaid purchase is told with a toast; a paid one is not.
        post(20008, "o1____gem____USD____s1____S1____p1____u1____Bob____5____99____10");
        // The paid switch starts off, so the first valid purchase ends in this toast.
        assertEquals("Payment not completed: gem", ShadowToast.getTextOfLatestToast());
        AtlasGameSDKApi.setPaid(true);
        post(20008, "o2____gem2____USD____s1____S1____p1____u1____Bob____5____99____10");
        // Still one toast, because the paid purchase added none.
        assertEquals(1, ShadowToast.shownToastCount());

        // Product details failing.
        post(20015, "____gem2");
        // A blank product name in the list leads to the failure reply 0.
        assertEquals("0", toGame("HwProductsDetails"));

        // A failed login shows the dialog; OK tries again.
        UserInteractive.setFailure("service down");
        post(20000, "");
        // The failed login opens a dialog instead of sending login data.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Login fail! Please try again!", shadowOf(dialog).getMessage());
        assertNull(toGame("HwLoginData"));
        UserInteractive.setFailure(null);
        // The failure is cleared first, so the retry from OK succeeds with the full 15-field
        // reply.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(15, toGame("HwLoginData").split("____").length);
    }
}
