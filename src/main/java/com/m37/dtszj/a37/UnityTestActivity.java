/*
 * Hosts the Unity player as the game's Android activity and connects it to an account, payment and
 * social SDK plus several analytics libraries. Unity-side code posts messages to the SdkHandler
 * stored in UnityPlugin.sdkHandler. handleMessage switches on msg.what, splits any payload on the
 * separator "____" and calls the matching method. SDK callbacks answer Unity through
 * PluginCallback with fields joined by the same separator. InitSDK must run in onCreate before
 * onStart, because the later lifecycle hooks forward to atlasGameSDKApi. Battery, connectivity and
 * signal-strength listeners, and a wake lock, are taken in onResume and released in onPause.
 */
package com.m37.dtszj.a37;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.atlas.gamesdk.AtlasGameSDKApi;
import com.atlas.gamesdk.callback.SDKCallback;
import com.atlas.gamesdk.callback.ShowViewCallback;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.jiguang.mgame.getui.BatteryReceiver;
import com.jiguang.mgame.getui.GsmSignalStrListener;
import com.jiguang.mgame.plugin.PluginCallback;
import com.jiguang.mgame.plugin.UnityPlugin;
import com.jiguang.mgame.push.GCMManager;
import com.jiguang.mgame.util.ConnectListener;
import com.jiguang.mgame.util.Logger;
import com.jiguang.mgame.util.NotificationHelper;
import com.jiguang.mgame.util.PermissionsUtil;
import com.jiguang.mgame.util.Util;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * NewApi lint is suppressed for the whole class, so calls to newer APIs get no warning;
 * hideSystemUI guards its one newer flag with an explicit SDK_INT check.
 */
@SuppressLint("NewApi")
public class UnityTestActivity extends UnityPlayerNativeActivity {
    /**
     * Static so that IsRunInUnity can be called without an instance. onCreate sets it from
     * mUnityPlayer right after super.onCreate, and nothing in this class clears it again.
     */
    static UnityPlayer unityPlayer;

    // 接收电池信息的广播
    BatteryReceiver batteryReceiver = new BatteryReceiver();
    // 接收WIFI信息的广播
    ConnectListener wifiReceiver = new ConnectListener();

    /**
     * Obtained in onCreate and reused by onPause and onResume to turn the signal listener off and
     * on, so those hooks rely on onCreate having run.
     */
    TelephonyManager Tel;

    GsmSignalStrListener signalListener; // 信号强度广播

    /**
     * Stays null until InitPush runs, either from onCreate when there is no Unity player or from
     * handler code 30000. The null checks in onPause and onResume skip it until then.
     */
    GCMManager mGCMManager;

    private PowerManager powerManager = null;
    /**
     * Screen-dim wake lock created in onCreate, acquired in each onResume and released in each
     * onPause, so it is held only while the activity is in the foreground.
     */
    private PowerManager.WakeLock wakeLock = null;

    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    /**
     * Set by the sqSDKInit callback from the map keys ptCode, gid, pid and device. The first three
     * are appended to the login and account-change strings sent to Unity, and a field still unset
     * is appended as the text null.
     */
    String m_PtCode;
    String m_Gid;
    String m_Pid;
    String m_Device;

    /**
     * Created by InitSDK. The lifecycle overrides and most handler cases dereference it, so it
     * must exist before onStart.
     */
    private AtlasGameSDKApi atlasGameSDKApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content view is set, so it comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The permission check starts before the Unity player exists; its result arrives later
        // through onRequestPermissionsResult.
        PermissionsUtil.FCheckPermission(UnityTestActivity.this);

        super.onCreate(savedInstanceState);
        // Copies the superclass's player into the static field, after which IsRunInUnity reports
        // whether a Unity view was created.
        unityPlayer = mUnityPlayer;
        // Without a Unity player, the activity shows the layout named activity_main, with
        // resources looked up by name. Its button posts a local notification, and push
        // registration starts at once.
        if (!IsRunInUnity()) {
            setContentView(Util.GetLayoutIdByName("activity_main", this));
            Button btn = findViewById(Util.GetIdByName(
                    "button_local_push", this));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationHelper.SendNotification(UnityTestActivity.this,
                            "Google Cloud Message", "message");
                }
            });
            InitPush();
        }
        // Built here on the UI thread, so handleMessage, and every SDK call it makes, runs on that
        // thread.
        UnityPlugin.sdkHandler = new SdkHandler();
        RegistBattery();
        signalListener = new GsmSignalStrListener();
        Tel = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Signal strength updates go to signalListener until onPause sets the mask to LISTEN_NONE.
        Tel.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Starts with the bars visible. The listener below resets them to visible whenever the
        // system clears the fullscreen bit.
        ShowNavigationBar();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created but not held yet; onResume acquires it.
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
                
        
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Logger.d("----visibility&View.SYSTEM_UI_FLAG_FULLSCREEN:"+(visibility & View.SYSTEM_UI_FLAG_FULLSCREEN));
                // The bitwise AND isolates the fullscreen bit. For example, visibility 0 gives 0
                // and triggers ShowNavigationBar, while any value containing
                // SYSTEM_UI_FLAG_FULLSCREEN gives a non-zero result and changes nothing.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ShowNavigationBar();
                }
            }
        });
        
        // atlasGameSDKApi is first used by onStart right after onCreate returns, so InitSDK must
        // stay here.
        InitSDK();
        ListenerBackToGameLogin();
    }

    /**
     * Builds a new GCMManager on each call. A second call, for example via code 30000 after the
     * non-Unity start, replaces the earlier manager in mGCMManager.
     */
    public void InitPush() {
        mGCMManager = new GCMManager(this);
        mGCMManager.Create();
    }

    // -------------------------------------------------------------------
    // 权限设置回调
    // -------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        Logger.d("requestCode:" + requestCode);
        // Every permission result is handed to PermissionsUtil, whatever the request code.
        PermissionsUtil.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwarded only when a Unity player exists, so the plain layout without Unity also
        // handles focus changes.
        if (null != unityPlayer) {
            unityPlayer.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Produces an immersive fullscreen state. The window gains FULLSCREEN and KEEP_SCREEN_ON, and
     * the decor view hides the status and navigation bars while laying content out as if they were
     * absent.
     */
    void hideSystemUI() {
        Logger.d("--------hideSystemUI---------");
        int flagvalue = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        flagvalue |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The mask -1 has every bit set, so the window's flags become exactly flagvalue. Every
        // other window flag is cleared, not only the two being added.
        getWindow().setFlags(flagvalue, -1);
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY is added only from KITKAT on. Older releases get
        // SYSTEM_UI_FLAG_LOW_PROFILE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Setting LAYOUT_STABLE alone clears every hide flag, so both bars are shown; this undoes
     * hideSystemUI.
     */
    void ShowNavigationBar() {
        Logger.d("--------ShowNavigationBar---------");
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != unityPlayer) {
            unityPlayer.configurationChanged(newConfig);
        }
        // After Unity gets the new configuration, the bars are reset to visible.
        ShowNavigationBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded after the superclass call; this relies on InitSDK having created
        // atlasGameSDKApi in onCreate.
        atlasGameSDKApi.onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All teardown steps share one try block. An exception at any step stops the remaining
        // steps and is ignored, so the order here decides what still gets undone.
        try {
            this.unregisterReceiver(batteryReceiver);
            this.unregisterReceiver(wifiReceiver);
            Tel.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            wakeLock.release();
            atlasGameSDKApi.onPause(this);            
        } catch (Exception e) {

        }

        // Runs outside the try block, so the push manager is paused even if a step above threw; it
        // is null when push was never started.
        if(null!=mGCMManager){
        	mGCMManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each step undoes its counterpart in onPause: the receivers are registered again, signal
        // updates resume, and the wake lock is acquired. As in onPause, one failing step skips the
        // rest of the block.
        try {
            RegistBattery();
            RegisterWifi();
            Tel.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            wakeLock.acquire();
            
            atlasGameSDKApi.onResume(this);
        } catch (Exception e) {
        }
        if(null!=mGCMManager){
        	mGCMManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        atlasGameSDKApi.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        atlasGameSDKApi.onDestroy(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,  resultCode,  data);
        // The SDK receives every activity result, whatever the request code.
        atlasGameSDKApi.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent goes only to the superclass; nothing in this class reads it.
        super.onNewIntent(intent);
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver delivers the last known
     * battery state immediately, as well as later changes.
     */
    void RegistBattery() {
        // 收集电池信息
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);
    }

    /**
     * Registered only from onResume, so onPause unregisters wifiReceiver after a resume has
     * registered it.
     */
    void RegisterWifi() {
        // 收集wifi信息
        IntentFilter mWifiStateFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, mWifiStateFilter);
    }

    void InitSDK() {
        // Chooses the SQGames platform variant and starts init. The callback copies the four
        // values from its map whatever state it reports.
        atlasGameSDKApi = new AtlasGameSDKApi(AtlasGameSDKApi.PLATFORM.SQGames);
        atlasGameSDKApi.sqSDKInit(this, new SDKCallback() {

            @Override
            public void onResult(int state, Map<String, String> map) {
                m_Gid = map.get("gid");
                m_Pid = map.get("pid");
                m_PtCode = map.get("ptCode");
                m_Device = map.get("device");
            }
        });
        // The SDK's own onCreate hook is forwarded after init has been started on the same
        // instance.
        atlasGameSDKApi.onCreate(this);
    }
    
    
    void ListenerBackToGameLogin() {
        
    }

    /**
     * Repeats onCreate's init steps; each call replaces atlasGameSDKApi with a fresh instance.
     */
    void SDKInit() {
        InitSDK();
        ListenerBackToGameLogin();
    }

    /**
     * msg.what chooses the action, and msg.obj carries its arguments as a single string split on
     * "____". Most cases catch and ignore exceptions, so a malformed payload (too few fields, a
     * non-numeric number, a null obj) is dropped, sometimes with a log line, and Unity gets no
     * reply.
     */
    @SuppressLint("HandlerLeak")
    public class SdkHandler extends Handler {
        /**
         * The implicit Handler() call binds this handler to the looper of the thread that creates
         * it, which is the UI thread when built in onCreate.
         */
        public SdkHandler() {
            getMainLooper();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes not listed below fall to default and are ignored.
            switch (msg.what) {
            // 谷歌参数
            case 30001: {
                try {
                    String value = msg.obj.toString();
                    // The whole payload is passed as the Google event value, together with the
                    // fixed amount string 0.00.
                    atlasGameSDKApi.sqSDKReportGoogleEvent(UnityTestActivity.this, value, "0.00");
                } catch (Exception e) {
                }
            }
                break;

            case 30007: {
                try {
                    // The payload is the level reached. It is sent to AppsFlyer as the af_level
                    // parameter of the af_level_achieved event.
                    String value = msg.obj.toString();
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_level", value);
                    AppsFlyerLib
                            .getInstance()
                            .trackEvent(
                                    UnityTestActivity.this,
                                    "af_level_achieved",
                                            eventValue);

                } catch (Exception e) {
                }
            }
                break;
            case 30003: {
                try {
                    // Works like 30007, but the event name contains the level itself. For example,
                    // payload 12 gives event name level12 with af_level 12.
                    String level = msg.obj.toString();
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_level", level);
                    AppsFlyerLib
                            .getInstance()
                            .trackEvent(
                                    UnityTestActivity.this,
                                    "level" + level,
                                    eventValue);
                } catch (Exception e) {
                }
            }
                break;
            case 30005: {
                try {
                    String value = msg.obj.toString();
                    // A new logger is built for each message, and the payload becomes the fb_level
                    // parameter of the Facebook app event.
                    AppEventsLogger logger = AppEventsLogger.newLogger(UnityTestActivity.this);
                    Bundle parameters = new Bundle();
                    parameters.putString("fb_level", value);
                    logger.logEvent("fb_mobile_level_achieved", parameters);
                } catch (Exception e) {

                }
            }
                break;
            case 30004: {
                try {
                    String level = msg.obj.toString();
                    String conversionId = "868154529";
                    // The payload becomes the AdWords conversion label, with a fixed id and value.
                    // Because the conversion is marked repeatable, every message is reported
                    // again.
                    String conversionLabel = level;
                    String conversionValue = "0.00";
                    boolean conversionIsRepeatable = true;
                    AdWordsConversionReporter.reportWithConversionId(
                            getApplicationContext(), conversionId,
                            conversionLabel, conversionValue,
                            conversionIsRepeatable);
                } catch (Exception e) {

                }
            }
                break;
            case 30002: {
                try {

                    // msg.obj is not read here, so this case needs no payload; the CreateCharacter
                    // event is sent with an empty parameter map.
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    AppsFlyerLib.getInstance().trackEvent(
                            UnityTestActivity.this,
                            "CreateCharacter", eventValue);
                } catch (Exception e) {

                }
            }
                break;
            case 30000: {
                // In Unity mode, onCreate does not start push, so Unity starts it through this
                // code.
                InitPush();
            }
                break;
            // 登录
            case 20000: {
                SDKLogin();
            }
                break;
            // 注销
            case 20001: {
                SdkLogout();
            }
                break;
            // 切换账号
            case 20002: {
                ChangeAccound();
            }
                break;


            // 角色信息(创建角色)
            case 20003: {
                try {
                    String obj = msg.obj.toString();
                    // Expects ten fields in order: serverId, serverName, roleId, roleName,
                    // roleLevel, balance, partyName, vipLevel, createtime, uptime. split drops
                    // trailing empty strings, so a payload ending in empty fields yields fewer
                    // than ten. The resulting out-of-bounds access is caught and logged with the
                    // raw payload.
                    String[] ppt = obj.split("____");
                    String serverId = ppt[0];
                    String serverName = ppt[1];
                    String roleId = ppt[2];
                    String roleName = ppt[3];
                    String roleLevel = ppt[4];
                    String balance = ppt[5];
                    String partyName = ppt[6];
                    String vipLevel = ppt[7];
                    String createtime = ppt[8];
                    String uptime = ppt[9];

                    CreatRoleInfo(serverId, serverName, roleId, roleName,
                            roleLevel, balance, partyName, vipLevel,
                            createtime, uptime);
                } catch (Exception e) {
                    Logger.d("SDK_37_CREATEROLE 失败:"
                            + msg.obj.toString());
                }
            }
                break;
            // 角色信息(进入游戏)
            case 20004: {
                try {
                    String obj = msg.obj.toString();
                    // Uses the same ten-field layout as 20003; submitRoleInfo passes only serverId
                    // on to the SDK.
                    String[] ppt = obj.split("____");
                    String serverId = ppt[0];
                    String serverName = ppt[1];
                    String roleId = ppt[2];
                    String roleName = ppt[3];
                    String roleLevel = ppt[4];
                    String balance = ppt[5];
                    String partyName = ppt[6];
                    String vipLevel = ppt[7];
                    String createtime = ppt[8];
                    String uptime = ppt[9];

                    submitRoleInfo(serverId, serverName, roleId, roleName,
                            roleLevel, balance, partyName, vipLevel,
                            createtime, uptime);
                } catch (Exception e) {
                    Logger.d("SDK_37_SUBMITDATA 失败:"
                            + msg.obj.toString());
                }
            }
                break;
            case 20007: {
                try {
                    String obj = msg.obj.toString();
                    // Uses the same ten-field layout as 20003 and 20004, with the same handling of
                    // short payloads.
                    String[] ppt = obj.split("____");
                    String serverId = ppt[0];
                    String serverName = ppt[1];
                    String roleId = ppt[2];
                    String roleName = ppt[3];
                    String roleLevel = ppt[4];
                    String balance = ppt[5];
                    String partyName = ppt[6];
                    String vipLevel = ppt[7];
                    String createtime = ppt[8];
                    String uptime = ppt[9];

                    upgradeRoleInfo(serverId, serverName, roleId, roleName,
                            roleLevel, balance, partyName, vipLevel,
                            createtime, uptime);
                } catch (Exception e) {
                    Logger.d("SDK_37_UPGRADEROLEINFO 失败:"
                            + msg.obj.toString());
                }
            }
                break;

            // 充值
            case 20008: {
                {
                    try {
                        Logger.d("SDK_37_Charge:" + msg.obj.toString());
                        String obj = msg.obj.toString();
                        // Expects eleven fields: orderId, product name, money name, server id,
                        // server name, payId, uid, roleName, then level, price and rate as
                        // integers. For example, a payload ending in 30____600____10 gives level
                        // 30, price 600 and rate 10. A non-numeric number throws
                        // NumberFormatException, which is caught and logged, so no purchase
                        // starts.
                        String[] ppt = obj.split("____");
                        String orderId = ppt[0];
                        String pProductName = ppt[1];
                        String moneyName = ppt[2];
                        String pServerId = ppt[3];
                        String pServerName = ppt[4];
                        String payId = ppt[5];
                        String uid = ppt[6];
                        String roleName = ppt[7];
                        int level = Integer.parseInt(ppt[8]);
                        int pPrice = Integer.parseInt(ppt[9]);
                        int rate = Integer.parseInt(ppt[10]);
                        charge(orderId, pProductName, moneyName, pServerId,
                                pServerName, payId, uid, roleName, level, pPrice, rate);
                    } catch (Exception e) {
                        Logger.d("SDK_37_Charge 失败:"
                                + msg.obj.toString());
                    }
                }
            }
                break;
            case 20009:
            {
                UserProfile();
            }
            break;
            case 21001:
                try {
                    Logger.d("SDK_Facebook_SocailCenter:"
                            + msg.obj.toString());
                    String obj = msg.obj.toString();
                    // Expects three fields: serverId, roleId and roleName.
                    String[] ppt = obj.split("____");
                    String pServerId = ppt[0];
                    String pRoleId = ppt[1];
                    String pRoleName = ppt[2];
                    FacebookSocialCenter(pServerId, pRoleId, pRoleName);
                } catch (Exception e) {
                    Logger.d("facebook:facebook用户中心失败" + e.toString());
                }
                break;
            case 21002:
                try {
                    Logger.d("SDK_Facebook_Share:" + msg.obj.toString());
                    String obj = msg.obj.toString();
                    // Expects five fields: share id, serverId, roleId, roleName and path.
                    String[] ppt = obj.split("____");
                    String id = ppt[0];
                    String pServerId = ppt[1];
                    String pRoleId = ppt[2];
                    String pRoleName = ppt[3];
                    String path = ppt[4];
                    FacebookShare(id, pServerId, pRoleId, pRoleName, path);
                } catch (Exception e) {
                    Logger.d("facebook:分享失败" + e.toString());
                }
                break;

            // Facebook 绑定/以及解绑定
            case 21003: {
                try {
                    FacebookBind();
                } catch (Exception e) {

                }
            }
            	break;
            case 21004: {
                try {
                    FacebookLogin();
                } catch (Exception e) {

                }
            }
                break;
            case 21005: {
                try {
                    FacebookLikeUs();
                } catch (Exception e) {

                }
            }
                break;            
            case 21006: {
                FacebookUnBind();
            }
                break;
            case 20015:
            	{
            		String obj = msg.obj.toString();
            		// The payload is a list of product ids joined by "____". For example, a____b
            		// becomes [a, b], which is passed to the SKU detail query as a list.
            		String[] idarr = obj.split("____");
            		Logger.d("----------SDK_SkuDetail-----------:"+msg.obj.toString());
            		atlasGameSDKApi.sqSDKRequestGoogleSkuDetail(UnityTestActivity.this, Arrays.asList(idarr), new SDKCallback() {
						
						@Override
						public void onResult(int state, Map<String, String> info) {
							Logger.d("----------SDK_SkuDetail onResult-----------:"+state);
							// On state 1, the result map is flattened into key=value pairs joined
							// by "____", in the map's iteration order. For example, {x=1, y=2}
							// gives x=1____y=2. Any other state sends the string 0 instead.
							if (1==state) {
								StringBuilder result = new StringBuilder();
								Set<Map.Entry<String, String>> set = info.entrySet();
								for(Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();){
									Map.Entry<String, String> entry = it.next();
									String key = entry.getKey();
									String value = entry.getValue();
									// hasNext is tested after next, so it is true for every entry
									// except the last; only the last pair gets no trailing
									// separator.
									if (it.hasNext()) {
										result.append(key + "=" + value + "____");
									}
									else
									{
										result.append(key + "=" + value);
									}									
								}
								Logger.d("----------SDK_SkuDetail onResult-----------:"+result.toString());
								PluginCallback.Sendunity3dHwProductsDetails(result.toString());
							}
							else {
								Logger.d("SDK_SkuDetail fail");
								PluginCallback.Sendunity3dHwProductsDetails("0");
							}
						}
					});
            	}
            	break;
            case 20010:
                try {
                    SDKPresentOnlineChatView();
                } catch (Exception e) {
                    Logger.d("XXXXXSDK_OnlineChat");
                }
                break;
            case 20011:
            	try {
                    // The payload must parse as an int; otherwise parseInt throws and the message
                    // is dropped.
                    int language = Integer.parseInt(msg.obj.toString());
                    SDKSetLocalLanguage(language);
                } catch (Exception e) {
                }
            	break;
            case 30008: {
                GooglePlayLogin();
            }
                break;
            case 30009: {
                GooglePlayBind();
            }
                break;
            case 30010: {
                GooglePlayUnBind();
            }
                break;
            default:
                break;
            }
        }
    }

    /**
     * True once onCreate has copied a non-null mUnityPlayer; onCreate checks it before choosing
     * the layout without Unity.
     */
    public static boolean IsRunInUnity() {
        if (null != unityPlayer) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On success, loginSuccess sends the data to Unity. On failure, a dialog's ok button calls
     * SDKLogin again, so the user retries through the dialog, and no failure string reaches Unity,
     * unlike the Facebook and Google logins.
     */
    void SDKLogin() {
        atlasGameSDKApi.sqSDKAutoLogin(this,new SDKCallback() {
            @Override
            public void onResult(int state, Map<String, String> info) {
                if (1 == state) {
                    // 通知游戏登录结果
                    loginSuccess(info);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UnityTestActivity.this);
                    builder.setMessage("Login fail! Please try again!");
                    builder.setTitle("tips");
                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SDKLogin();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    /**
     * 组装登录成功的数据并通知C#
     * 
     * @param info 登录成功的数据
     */
    private void loginSuccess(Map<String, String> info) {
        String userTypeKey = "userType";
        String userId = info.get("userId");
        String sign = info.get("sign");
        String timeStamp = info.get("timeStamp");
        String dev = info.get("dev");
        String gameCode = info.get("gameCode");
        String channelId = info.get("channelId");
        String isFbBind = info.get("isFBbind");
        String isGpBind = info.get("isGPbind");
        String sdkUserType = info.get("userType");
        String fbName = info.get("FBName");
        // A missing or empty account name is sent as 0, so each field keeps some text.
        if (fbName == null || fbName.isEmpty()) {
            fbName = "0";
        }
        String gpName = info.get("GPName");
        if (gpName == null || gpName.isEmpty()) {
            gpName = "0";
        }
        // Builds fifteen fields in fixed order: the literal userType, userId, sign, timeStamp,
        // dev, gameCode, channelId, m_Pid, m_Gid, m_PtCode, isFbBind, isGpBind, the SDK's userType
        // value, fbName and gpName. Any other null value is appended as the text null.
        String content = new StringBuilder(userTypeKey).append("____")
                .append(userId).append("____").append(sign).append("____")
                .append(timeStamp).append("____").append(dev).append("____")
                .append(gameCode).append("____").append(channelId).append("____")
                .append(m_Pid).append("____").append(m_Gid).append("____")
                .append(m_PtCode).append("____").append(isFbBind).append("____")
                .append(isGpBind).append("____").append(sdkUserType).append("____")
                .append(fbName).append("____").append(gpName).toString();
        PluginCallback.Sendunity3dHwLoginData(content);
    }
    
    /**
     * 登录失败的处理，通知C#
     * 
     * @param state 状态码
     * @param msg 消息内容
     */
    private void loginFail(int state, String msg) {
        // Produces two fields, the numeric state and then the message; for example, state 2 with
        // msg x gives 2____x.
        String content = new StringBuilder(String.valueOf(state)).append("____")
                .append(msg).toString();
        PluginCallback.Sendunity3dOnReceiveHwLoginFailureData(content);
    }
    

    void SdkLogout() {
        // The logout result is ignored, so Unity gets no reply from this path.
        atlasGameSDKApi.sqSDKLogout(this,new SDKCallback() {
            @Override
            public void onResult(int state, Map<String, String> info) {

            }
        });
    }

    void ChangeAccound() {
        // Acts as a toggle. When logged in, it only logs out, and the next 20002 message then
        // opens the login view. A login there with state 1 replies through ChangeAccoundSuccess,
        // and any other state sends nothing.
        if (atlasGameSDKApi.sqSDKhasLogin()) {
            // 已登录则注销
            atlasGameSDKApi.sqSDKLogout(this,new SDKCallback() {
                @Override
                public void onResult(int state, Map<String, String> info) {

                }
            });

        } else {
            atlasGameSDKApi.sqSDKPresentLoginView(this,new SDKCallback() {
                @Override
                public void onResult(int state, Map<String, String> info) {
                    if (1 == state) {
                        // 通知界面登录处理结果
                        ChangeAccoundSuccess(info);
                    }
                }
            });
        }
    }
    
    private void ChangeAccoundSuccess(Map<String, String> info) {
        String userTypeKey = "userType";
        String userId = info.get("userId");
        String sign = info.get("sign");
        String timeStamp = info.get("timeStamp");
        String dev = info.get("dev");
        String gameCode = info.get("gameCode");
        String channelId = info.get("channelId");
        // Produces ten fields: the literal userType, userId, sign, timeStamp, dev, gameCode,
        // channelId, m_Pid, m_Gid and m_PtCode. This is the first ten of loginSuccess's layout,
        // without the bind flags, the SDK user type or the names.
        String content = new StringBuilder(userTypeKey).append("____")
                .append(userId).append("____").append(sign).append("____")
                .append(timeStamp).append("____").append(dev).append("____")
                .append(gameCode).append("____").append(channelId).append("____")
                .append(m_Pid).append("____").append(m_Gid).append("____")
                .append(m_PtCode).toString();
        PluginCallback.Sendunity3dHwChangeAccount(content);
    }

    
    void charge(String orderId, String pProductName, String moneyName,
    		String pServerId, String pServerName, String payId, String uid, String roleName,int level, int pPrice, int rate) {
        // The SDK takes the level as text, so 30 becomes "30". Success sends nothing back; any
        // other state logs the SDK's msg and shows it as a long toast.
        atlasGameSDKApi.sqSDKInAppPurchase(UnityTestActivity.this, uid, roleName, level + "", pServerId, pProductName, orderId, payId, 
        		new SDKCallback() {
            @Override
            public void onResult(int state, Map<String, String> info) {
                if (1 != state) {
                    String msg = info.get("msg");
                    Logger.d(msg);
                    Toast.makeText(UnityTestActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
    }

    void UserProfile() {
        // Both view callbacks are empty, so showing or closing the user centre reports nothing to
        // Unity.
        atlasGameSDKApi.sqSDKPresentUserCenterView(this,new ShowViewCallback() {
            @Override
            public void onViewShow() {
            }

            @Override
            public void onViewDismiss() {
            }
        });

    }

    void FacebookSocialCenter(String serverId, String roleid, String roleName) {
    	// The three role fields from message 21001 are passed straight through.
    	atlasGameSDKApi.sqSDKPresentFacebookSocialCenter(this,serverId, roleid, roleName);
    }

    void FacebookShare(String ShareId, String serverId, String roleid,
            String roleName, String path) {
        // The share result is not passed back to Unity.
        atlasGameSDKApi.sqSDKFacebookShare(this,ShareId,serverId, roleid, roleName, path, new SDKCallback() {
            @Override
            public void onResult(int state, Map<String, String> info) {


            }
        });
    }
    
    void FacebookBind() {
        atlasGameSDKApi.sqSDKFacebookBind(this, new SDKCallback() {

            @Override
            public void onResult(int state, Map<String, String> info) {
                Logger.d("sqSDKFacebookBind state:" + state);
                String fbName = info.get("FBName");
                String Msg = info.get("msg");
                // Every result, success or not, is sent as state____msg____FBName, for example
                // 1____ok____name; a missing value appears as the text null.
                String content = new StringBuilder(String.valueOf(state))
                        .append("____").append(Msg).append("____").append(fbName)
                        .toString();
                PluginCallback.Sendunity3dHwFacebookBind(content);
            }
        });
    }
    
    void FacebookUnBind() {
        atlasGameSDKApi.sqSDKFacebookUnbind(this, new SDKCallback() {

            @Override
            public void onResult(int state, Map<String, String> info) {
                String Msg = info.get("msg");
                if (Msg.isEmpty()) {
                    Msg = "0";
                }
                String isLogout = info.get("isLogout");
                // The reply is state____msg____isLogout, with an empty msg sent as 0.
                String content = new StringBuilder(String.valueOf(state))
                        .append("____").append(Msg).append("____").append(isLogout)
                        .toString();
                PluginCallback.Sendunity3dHwFacebookUnBind(content);
            }
        });
    }
    
    void FacebookLogin() {
        atlasGameSDKApi.sqSDKFacebookLogin(this, new SDKCallback() {

            @Override
            public void onResult(int state, Map<String, String> info) {
                // State 1 replies through loginSuccess with the same fifteen-field layout as
                // auto-login; any other state replies through loginFail with the SDK's msg.
                if (1 == state) {
                    // 通知游戏登录结果
                    loginSuccess(info);
                } else {
                    String msg = info.get("msg");
                    loginFail(state, msg);
                }
            }
        });
    }
    
    void GooglePlayBind() {
    	Logger.d("------------ atlasGameSDKApi GooglePlayBind");
        atlasGameSDKApi.sqSDKGoogleBind(this, new SDKCallback() {

            @Override
            public void onResult(int state, Map<String, String> info) {
                Logger.d("sqSDKGooglePlayBind state:" + state);
                String gpName = info.get("GPName");
                String Msg = info.get("msg");
                if (Msg.isEmpty()) {
                    Msg = "0";
                }
                // Mirrors the Facebook bind reply (state____msg____GPName), except that an empty
                // msg is sent as 0.
                String content = new StringBuilder(String.valueOf(state))
                        .append("____").append(Msg).append("____").append(gpName)
                        .toString();
                PluginCallback.Sendunity3dHwGooglePlayBind(content);
            }
        });
    }
    
    void GooglePlayUnBind() {
    	Logger.d("------------ atlasGameSDKApi GooglePlayUnBind");
        atlasGameSDKApi.sqSDKGoogleUnbind(this, new SDKCallback() {

            @Override
            public void onResult(int state, Map<String, String> info) {
                String Msg = info.get("msg");
                if (Msg.isEmpty()) {
                    Msg = "0";
                }
                String isLogout = info.get("isLogout");
                // Mirrors FacebookUnBind: state____msg____isLogout, with an empty msg sent as 0.
                String content = new StringBuilder(String.valueOf(state))
                        .append("____").append(Msg).append("____").append(isLogout)
                        .toString();
                PluginCallback.Sendunity3dHwGooglePlayUnBind(content);
            }
        });
    }
    
    void GooglePlayLogin() {
    	Logger.d("------------ atlasGameSDKApi GooglePlayLogin");
        atlasGameSDKApi.sqSDKGoogleLogin(this, new SDKCallback() {

            @Override
            public void onResult(int state, Map<String, String> info) {
                // Works like FacebookLogin: state 1 goes to loginSuccess, and any other state goes
                // to loginFail with the SDK's msg.
                if (1 == state) {
                    // 通知游戏登录结果
                    loginSuccess(info);
                } else {
                    String msg = info.get("msg");
                    loginFail(state, msg);
                }
            }
        });
    }

    void FacebookLikeUs() {

    }

    /**
     * 呼出在线客服页面
     */
    void SDKPresentOnlineChatView() {
        atlasGameSDKApi.sqSDKPresentOnlineChatView(this);
    }
    
    void SDKSetLocalLanguage(int pLocalizedLanguage) {
    	
    }

    void CreatRoleInfo(String serverId, String serverName, String roleId,
            String roleName, String roleLevel, String balance,
            String partyName, String vipLevel, String createtime,
            String uptime) {

    }
    
    void submitRoleInfo(String serverId, String serverName, String roleId,
            String roleName, String roleLevel, String balance,
            String partyName, String vipLevel, String createtime,
            String uptime) {
        // Only the server id reaches the SDK from the ten fields parsed for message 20004.
        atlasGameSDKApi.sqSDKReportServerCode(this,serverId);
    }

    void upgradeRoleInfo(String serverId, String serverName, String roleId,
            String roleName, String roleLevel, String balance,
            String partyName, String vipLevel, String createtime,
            String uptime) {

    }
}
