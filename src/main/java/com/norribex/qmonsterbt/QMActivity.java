/*
 * Hosts the Unity game and connects it to MZSDK (through ZmSdkWrapper_sdk), to AlarmManager-driven
 * notifications and to an on-screen progress spinner. onCreate stores the activity in static
 * fields and creates the alarm intent, the spinner and the main-thread handler, then starts the
 * SDK last; each lifecycle override forwards its callback to MZSDK. Most public methods post their
 * work with runOnUiThread, but doPay and submitRoleInfo build their SDK parameter objects on the
 * caller's thread. startMyReceiver and clearPushNotification share pendingIntentMap and the
 * AlarmManager, so every alarm scheduled through this instance can later be cancelled together.
 */
package com.norribex.qmonsterbt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zmapp.mzsdk.MZSDK;
import com.zmapp.mzsdk.PayParams;
import com.zmapp.mzsdk.ShareParams;
import com.zmapp.mzsdk.UserExtraData;
import com.zmapp.mzsdk.plugin.MZUser;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class QMActivity extends UnityPlayerActivity {
    public static final String CommonShareContent = "《口袋奇迹》杀怪打宝战BOSS，PK交友刷天梯，强化合成造极品！小伙伴们，加入一起玩耍吧！http://www.games.example/detail.htm?id=16";
    public static final String URL = "http://www.games.example/detail.htm?id=16";
    public static final String WeiXinTitle = "口袋奇迹，经典再现!";
    /**
     * Both statics are set only in onCreate and stay null before it runs; openShareBoard checks
     * mActivity for null before building its share parameters.
     */
    public static Context mcontext = null;
    public static String mUnityObjName = "_SOEASY_BT_Obj";
    /**
     * Main-looper handler created in onCreate. openShareBoard posts to it, so onCreate must have
     * run before openShareBoard is called.
     */
    private static Handler mHandler = null;
    private static Activity mActivity = null;
    AlarmManager am;
    private AudioManager audio;
    /**
     * Used as the notification title by startMyReceiver. It is read when an alarm is scheduled, so
     * InitGame must run first for its name to appear.
     */
    private String mGameName = "我叫MT:指尖梦幻";
    private ProgressBar mProgressBar;
    Handler mhandler;
    Intent myReceiverIntent;
    private String uid;
    AlertDialog.Builder mExitDialogBuilder = null;
    AlertDialog.Builder builder1 = null;
    /**
     * The key is messageID as a string, so there is one entry per ID and scheduling the same ID
     * again replaces its entry.
     */
    Map<String, PendingIntent> pendingIntentMap = new HashMap<>();
    /**
     * One object is reused across submitRoleInfo calls. Every field is overwritten on each call
     * except the creation and level-change times, which are set only for data types 2 and 4 and
     * otherwise keep their earlier values.
     */
    private UserExtraData roleinfo = new UserExtraData();

    /**
     * Calls the method named Action on the Unity GameObject named UnityObjName, passing sRet as
     * its single string argument.
     */
    public static void SendMessageToUnity(String UnityObjName, String Action, String sRet) {
        UnityPlayer.UnitySendMessage(UnityObjName, Action, sRet);
    }

    /**
     * Adds a wrap-content spinner centred over the activity's content view. ShowProgress and
     * HideProgress need this to have run, because they use mProgressBar without a null check.
     */
    private void createProgress() {
        FrameLayout layout = findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.mProgressBar = new ProgressBar(mcontext);
        this.mProgressBar.setLayoutParams(params);
        layout.addView(this.mProgressBar);
        // The bar stays hidden until ShowProgress.
        this.mProgressBar.setVisibility(View.INVISIBLE);
    }

    public void DialogShow() {
        // Only one exit dialog at a time. Both buttons reset mExitDialogBuilder so a later call can
        // show it again. Because the dialog is not cancelable, one of the buttons always runs.
        if (this.mExitDialogBuilder == null) {
            this.mExitDialogBuilder = new AlertDialog.Builder(mcontext);
            this.mExitDialogBuilder.setTitle("提示");
            this.mExitDialogBuilder.setMessage("是否确认退出游戏？");
            this.mExitDialogBuilder.setCancelable(false);
            this.mExitDialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    QMActivity.this.mExitDialogBuilder = null;
                    // finish alone would close only this activity. Killing the process afterwards
                    // ends the whole app.
                    QMActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            this.mExitDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Notifies the game's AudioController object, through its endPopLoading
                    // method, that the dialog was dismissed. The payload string is not used by
                    // this code.
                    QMActivity.SendMessageToUnity("AudioController", "endPopLoading", "something");
                    QMActivity.this.mExitDialogBuilder = null;
                }
            });
            this.mExitDialogBuilder.create().show();
        }
    }

    /**
     * Static so it can be called without an instance. It waits 100 ms on the main thread, then
     * opens the SDK share dialog using the app's icon. It does nothing if no activity has been
     * created yet.
     */
    public static void openShareBoard() {
        Log.d("[soeasySDK]", "call openShareBoard...");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QMActivity.mActivity != null) {
                    ShareParams sp = new ShareParams();
                    sp.setImgUrl("");
                    sp.setComment(QMActivity.CommonShareContent);
                    sp.setContent(QMActivity.CommonShareContent);
                    sp.setDialogMode(true);
                    sp.setNotifyIcon(QMActivity.mActivity.getApplicationInfo().icon);
                    sp.setNotifyIconText("");
                    sp.setSourceName("");
                    sp.setSourceUrl("");
                    sp.setTitleUrl("");
                    sp.setTitle(QMActivity.WeiXinTitle);
                    sp.setUrl(QMActivity.URL);
                    MZUser.getInstance().share(sp);
                }
            }
        }, 100);
    }

    /**
     * Both visibility toggles run on the UI thread, so callers on any thread can use them.
     */
    public void ShowProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QMActivity.this.mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public void HideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QMActivity.this.mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Cancels every alarm recorded in pendingIntentMap and then empties the map. Notifications
     * that have already been posted are not touched here.
     */
    public void clearPushNotification() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String ms : QMActivity.this.pendingIntentMap.keySet()) {
                    QMActivity.this.am.cancel(QMActivity.this.pendingIntentMap.get(ms));
                }
                QMActivity.this.pendingIntentMap.clear();
            }
        });
    }

    /**
     * Schedules a broadcast to QMReceiver at the next hour:min. The broadcast carries the ID, the
     * current game name and the content.
     */
    public void startMyReceiver(final int messageID, final String messageContent, final int hour, final int min, final boolean loop) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                Calendar calendarRequired = Calendar.getInstance();
                // Seconds keep their current value. If the time has already passed today, the
                // alarm moves to tomorrow: at 21:30, hour=20 and min=0 gives tomorrow 20:00.
                calendarRequired.set(Calendar.HOUR_OF_DAY, hour);
                calendarRequired.set(Calendar.MINUTE, min);
                if (calendarRequired.before(calendar)) {
                    calendarRequired.add(Calendar.DAY_OF_MONTH, 1);
                }
                // The same intent object is reused for every call, so its extras are overwritten
                // each time. The PendingIntent created below captures them, and with
                // FLAG_UPDATE_CURRENT a repeated ID replaces the extras of the earlier one.
                QMActivity.this.myReceiverIntent.putExtra("messageID", messageID);
                QMActivity.this.myReceiverIntent.putExtra("messageTitle", QMActivity.this.mGameName);
                QMActivity.this.myReceiverIntent.putExtra("messageContent", messageContent);
                // The request code is messageID. The same ID updates its existing PendingIntent,
                // while different IDs get separate ones.
                QMActivity.this.pendingIntentMap.put(String.valueOf(messageID), PendingIntent.getBroadcast(QMActivity.this, messageID, QMActivity.this.myReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                if (loop) {
                    // The alarm repeats daily at the same wall-clock time.
                    QMActivity.this.am.setRepeating(AlarmManager.RTC_WAKEUP, calendarRequired.getTimeInMillis(), AlarmManager.INTERVAL_DAY, QMActivity.this.pendingIntentMap.get(String.valueOf(messageID)));
                } else {
                    // Fires once. Its entry stays in pendingIntentMap until clearPushNotification
                    // runs.
                    QMActivity.this.am.set(AlarmManager.RTC_WAKEUP, calendarRequired.getTimeInMillis(), QMActivity.this.pendingIntentMap.get(String.valueOf(messageID)));
                }
            }
        });
    }

    public void InitGame(String gamename) {
        this.mGameName = gamename;
    }

    public void doChange() {
    }

    /**
     * Handles exit by calling the wrapper's onKeyDown on the UI thread; DialogShow is not called
     * here.
     */
    public void doExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("[soeasySDK]", "doExit");
                ZmSdkWrapper_sdk.onKeyDown();
            }
        });
    }

    public void doLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("QMActivity.doLogin ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                ZmSdkWrapper_sdk.zmsdk_login();
            }
        });
    }

    /**
     * Fills PayParams from the arguments and hands them to the wrapper on the caller's thread. The
     * product description reuses productName, and vip, ratio and the notify URL are fixed.
     */
    public void doPay(final String productId, final String productName, final String totalFee, final String serverId, final String serverName, final String extension, final String roleId, final String roleName, final int roleLevel, final float price, final int ratio, final String check) {
        PayParams payParams = new PayParams();
        try {
            payParams.setProductId(productId);
            payParams.setProductName(productName);
            payParams.setProductDesc(productName);
            // The cast drops the fraction before scaling: a price of 6.99 becomes 6 and then 600.
            payParams.setPrice(((int) price) * 100);
            payParams.setRatio(1);
            payParams.setServerName(serverName);
            payParams.setServerId(serverId);
            payParams.setRoleId(roleId);
            payParams.setRoleName(roleName);
            payParams.setRoleLevel(roleLevel);
            payParams.setVip("0");
            payParams.setExtension(extension);
            payParams.setPayNotifyUrl("");
            payParams.setCheck(check);
        } catch (Exception e) {
            Log.e("[soeasySDK]", "params=" + payParams.toString());
        }
        ZmSdkWrapper_sdk.zmsdk_pay(payParams);
    }

    /**
     * Expects pipe-separated fields: 0 role ID, 1 role name, 2 level, 3 server ID, 4 server name,
     * and 6 a timestamp used by data types 2 and 4. An empty or null exparm makes the method do
     * nothing.
     */
    public void submitRoleInfo(int datatype, String exparm) {
        if (!TextUtils.isEmpty(exparm)) {
            Log.e("[soeasySDK]", exparm);
            // The pipe is escaped because split takes a regex. The -1 limit keeps trailing empty
            // fields, so "a|b|1|2|" has 5 entries and an empty server name.
            String[] params = exparm.split("\\|", -1);
            this.roleinfo.setDataType(datatype);
            try {
                // A non-numeric server ID such as "s1" falls back to 0.
                this.roleinfo.setServerID(Integer.parseInt(params[3]));
            } catch (Exception e) {
                this.roleinfo.setServerID(0);
            }
            this.roleinfo.setServerName(TextUtils.isEmpty(params[4]) ? "无" : params[4]);
            this.roleinfo.setRoleID(TextUtils.isEmpty(params[0]) ? "" : params[0]);
            this.roleinfo.setRoleName(TextUtils.isEmpty(params[1]) ? "" : params[1]);
            this.roleinfo.setProfessionId("0");
            this.roleinfo.setProfession("无");
            this.roleinfo.setGender("无");
            this.roleinfo.setRoleLevel(TextUtils.isEmpty(params[2]) ? "0" : params[2]);
            this.roleinfo.setMoneyNum(0);
            this.roleinfo.setFightValue("0");
            this.roleinfo.setVIP("0");
            this.roleinfo.setPartyId("0");
            this.roleinfo.setPartyName("无");
            this.roleinfo.setPartyRoleId("0");
            this.roleinfo.setPartyRoleName("无");
            this.roleinfo.setFriendlist("");
            if (datatype == 2) {
                // Type 2 records the role creation time and type 4 records the level-change time,
                // both parsed from field 6.
                this.roleinfo.setRoleCTime(Long.parseLong(params[6]));
            }
            if (datatype == 4) {
                this.roleinfo.setRoleLevelMTime(Long.parseLong(params[6]));
            }
            // Data is submitted only when the wrapper reports support for "reportRoleStatus".
            // Otherwise the filled roleinfo is kept without being sent.
            boolean isSupport = ZmSdkWrapper_sdk.zmsdk_isSupportMethod("reportRoleStatus");
            if (isSupport) {
                ZmSdkWrapper_sdk.zmsdk_submitExtraData(this.roleinfo);
                // Type 3 is sent twice: first as 3, then resent as type 1 with the same fields.
                if (datatype == 3) {
                    this.roleinfo.setDataType(1);
                    ZmSdkWrapper_sdk.zmsdk_submitExtraData(this.roleinfo);
                }
            }
        }
    }

    /**
     * Returns the player field inherited from UnityPlayerActivity. UnitySplashSDK.onCreate uses it
     * to attach the splash image.
     */
    public UnityPlayer getUnityPlayer() {
        return this.mUnityPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that getUnityPlayer returns the player the splash image is
        // added to.
        UnitySplashSDK.getInstance().onCreate(this, savedInstanceState);
        // The static references and myReceiverIntent must exist before createProgress and before
        // Unity can call startMyReceiver.
        mcontext = this;
        mActivity = this;
        this.am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        this.myReceiverIntent = new Intent(this, QMReceiver.class);
        createProgress();
        mHandler = new Handler(Looper.getMainLooper());
        this.audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Log.i("h5rt", "QMActivity.onCreate ...");
        // The SDK is started last, after the statics, alarm service and handler it may rely on are
        // ready.
        ZmSdkWrapper_sdk.initMZSDK(this);
    }

    /**
     * Each lifecycle override calls super first and then forwards the same callback to MZSDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MZSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MZSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MZSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MZSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MZSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MZSDK.getInstance().onDestroy();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        super.onBackPressed();
    }
}
