/*
 * Bridges the Unity game layer to the MZSDK channel SDK. initMZSDK registers the init, user, share
 * and pay listeners and then calls init and onCreate, so it runs before login or pay. zmsdk_login
 * either asks the SDK to log in on its main thread or, when the channel has no login, posts a
 * Base64 JSON payload from encodeLoginResult to AUTH_URL on a worker thread. Both routes reach
 * parseAuthResult, which fills the shared userJson and sends uid, sign and t to Unity as
 * "LoginGame". Logout and account switch send "LogoutGame".
 */
package com.norribex.qmonsterbt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zmapp.mzsdk.IMZSDKInitListener;
import com.zmapp.mzsdk.IMZSDKPayListener;
import com.zmapp.mzsdk.IMZSDKShareListener;
import com.zmapp.mzsdk.IMZSDKUserListener;
import com.zmapp.mzsdk.InitResult;
import com.zmapp.mzsdk.MZSDK;
import com.zmapp.mzsdk.PayParams;
import com.zmapp.mzsdk.PayResult;
import com.zmapp.mzsdk.ShareParams;
import com.zmapp.mzsdk.UserExtraData;
import com.zmapp.mzsdk.plugin.MZPay;
import com.zmapp.mzsdk.plugin.MZUser;
import com.zmapp.mzsdk.utils.Base64;
import com.zmapp.mzsdk.utils.MZHttpUtils;
import com.zmapp.mzsdk.verify.MZToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZmSdkWrapper_sdk {
    
	// 服务端验证地址
	public static final String AUTH_URL = "https://cn.soeasysdk.com/authserver/auth";
	// 登录结果json
	private static JSONObject userJson = null;
	public static String TAG = "h5rt";
    private static int loginOrInit = -1;
    
    static private Object lockobj = new Object();
    /**
     * When non-null, zmsdk_login reads its "nick" and "head" fields into the server payload;
     * otherwise the no-argument encodeLoginResult is used.
     */
    static private JSONObject userInfo = null;
    /**
     * Passed unchanged to MZSDK init as the channel data.
     */
    static private Map<String,String> channelDataMap = null;
	
	/**
	 * 拼连要提交到服务端的字符串
	 */
	private static String encodeLoginResult () {
		// The uid computed here is not written into the JSON; the overload fills both "zmuid" and
		// "uid" from its own makeZmUid call.
		String uid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		String nick = "";
		String avatar = "";
		return encodeLoginResult(uid,nick,avatar);
	}

	/**
	 * Builds {"app":{appid,sdkid,appkey,zmuid},"sdk":{channlesdkver,uid,name,avatar}} and returns
	 * the Base64 encoding of its bytes. The uid argument is not read; nick and avatar go into
	 * "name" and "avatar".
	 */
	private static String encodeLoginResult (String uid, String nick, String avatar) {
		int sdkId = MZSDK.getInstance().getSDKChannel();
		int appId = MZSDK.getInstance().getAppID();
		String appKey = MZSDK.getInstance().getAppKey();
		String zmUid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		String ret = "";
		try {
			JSONObject info = new JSONObject();
			JSONObject app = new JSONObject();
			app.put("appid", appId);
			app.put("sdkid", sdkId);
			app.put("appkey", appKey);
			app.put("zmuid", zmUid);
			info.put("app", app);

			JSONObject sdk = new JSONObject();
			sdk.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			sdk.put("uid", zmUid);
			sdk.put("name", nick);
			sdk.put("avatar", avatar);
			info.put("sdk", sdk);

			ret = info.toString();
		} 
		catch (JSONException ex) {
			// On a JSON error ret keeps its initial empty value and that is what gets encoded.
			ex.printStackTrace();
		}

		return Base64.encode(ret.getBytes());
	}

	public static void initMZSDK(final Activity activity) {
		
		Log.i(TAG, "initMZSDK ... ");
		
		MZSDK.getInstance().setSDKInitListener(new IMZSDKInitListener() {
			@Override
			public void onInitFail(int code, String msg) {
				Log.e(TAG,"init fail... msg_:" + msg + " code_:" + code);
				// Toast is shown through runOnUiThread because the listener callback gives no
				// thread guarantee.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e(TAG,
								"游戏初始化失败");
						Toast.makeText(activity, "游戏异常 请退出重试", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
			@Override
			public void onInitSuccess(InitResult result) {
				Log.i(TAG,"init succ...");
			}	
		});
		
		MZSDK.getInstance().setSDKUserListener(new IMZSDKUserListener() {
			@Override
			public void onAuthResult(MZToken mzToken) {
				Log.d(TAG, "账号认证回调："+mzToken.toString());
			}

			@Override
			public void onLoginFail(int code, String msg) {
				Log.d(TAG,"login fail...");
			}
			@Override
			public void onLoginSuccess(String uData) {
				Log.d("mzsdk", "onLoginSuccess data:" + uData);
                // The raw SDK login data goes through the same check as the server reply. False
                // means the data was empty, the status was not "0", userdata or uid was missing,
                // or the JSON did not parse.
                if(!parseAuthResult(uData))
                Log.d("mzsdk", "auth fail");
			}
		   
			@Override
			public void onLogout() {	
                Log.d(TAG,"账号注销回调");
                QMActivity.SendMessageToUnity(QMActivity.mUnityObjName, "LogoutGame", "");  
			
			}
	        // Has no @Override and only logs the anti-addiction code.
	        public void onQueryAntiAddiction(int errCode) {
	        	Log.d(TAG,"防沉迷返回:"+errCode);
	        }
	              
	        @Override
	        public void onRealNameRegister(boolean isRegistered) {
	        	Log.d(TAG,"实名认证返回 :"+isRegistered);
	        }
	        
	        @Override
			public void onSwitchAccount() {
	            // Delegates with null, so both switch-account forms tell Unity to log out.
	            onSwitchAccount(null);            
			}   
	        
	        
	        public void onSwitchAccount(String uData) { 
	            QMActivity.SendMessageToUnity(QMActivity.mUnityObjName, "LogoutGame", "");  
	        }
	     
		}
	   );  
		
		MZSDK.getInstance().setSDKShareListener(new IMZSDKShareListener() {
			@Override
			public void onShareResult(boolean success, ShareParams param) {
				
			}
		});

		MZSDK.getInstance().setSDKPayListener(new IMZSDKPayListener() {
			@Override
			public void onPayFail(int code, String msg) {
				Log.d("zmsdktest", "onPayFail msg_:" + msg + " code_:" + code);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}

			@Override
			public void onPaySuccess(PayResult result) {
				Log.d("zmsdktest", "onPaySuccess:" + result.getProductID() + " "
						+ result.getProductName() + " " + result.getExtension());
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}

		});
		
		Log.i(TAG,"initMZSDK 1 ... ");
	
		// All listeners are set before init so that they are registered when init and onCreate
		// run.
		MZSDK.getInstance().init(activity,channelDataMap);
		MZSDK.getInstance().onCreate();
	}

	/**
	 * 登录失败
	 */
    private static void loginFail()
    {
        Log.e(TAG,"login fail...");
    }
    
	/**
	 * 登录成功
	 */	
	public static void loginSuccCallback(JSONObject result) {
		Log.e(TAG,"login success ...");
	    try {
	    	Log.e(TAG, result.toString());
	    	
			// userdata must hold uid, sign and t as strings; if any is missing the JSONException
			// is only logged and Unity gets no message. For uid "42", sign "ab" and t "99", Unity
			// receives "42:ab:99".
			String uid = result.getJSONObject("userdata").getString("uid");
			String sign = result.getJSONObject("userdata").getString("sign");
			String t = result.getJSONObject("userdata").getString("t");
			QMActivity.SendMessageToUnity(QMActivity.mUnityObjName, "LoginGame", uid + ":" + sign + ":" + t);  
		
	    } 
	    catch(JSONException ex) {	
	    	Log.e(TAG,ex.getMessage());
	    }
	}
	
	public static boolean onKeyDown() {
		Log.e("[soeasySDK]", "onKeyDown");
		// If the channel offers its own exit flow it is used; otherwise Unity handles "Exit".
		// Either way the method returns true, so the key counts as handled.
		if (MZUser.getInstance().isSupport("exit")) {
			Log.e("[soeasySDK]", "onKeyDown 1");
			MZUser.getInstance().exit();
		}
		else {
			Log.e("[soeasySDK]", "onKeyDown 2");
			QMActivity.SendMessageToUnity(QMActivity.mUnityObjName, "Exit", "");
		}
		
		return true;	
	}
	/**
	 * 解析服务端返回的登录结果
	 */
    private static boolean parseAuthResult(String ret) {
		// 空检查
		boolean isNull = TextUtils.isEmpty(ret);
		
		try {
			if (!isNull) {
				JSONObject root = new JSONObject(ret);

				// getString throws if "status" is absent; the catch below then makes the method
				// return false.
				String status = root.getString("status");

				// 只处理验证通过的请求
				if ("0".equals(status) && root.has("userdata")) {
					// 取出userdata json
					JSONObject userdata = root.getJSONObject("userdata");
					// 空检查
					boolean isDataError = userdata == null || userdata.isNull("uid");
					if (!isDataError) {
						userJson = new JSONObject();
						userJson.put("userdata", userdata);
						
						// 如果渠道没有传name字段，使用uid赋值
						if (!userdata.has("name")) {
							String uid = userdata.getString("uid");
							// Falls back to uid so that userdata always carries a name.
							userJson.getJSONObject("userdata").put("name", uid);
							Log.d(TAG, "Lack of username, use uid instead.");	
						}	
						
						// 如果渠道服务端有处理返回common字段则使用，没有则填入渠道信息
						if (!root.isNull("common")) {
							JSONObject common = root.getJSONObject("common");
							userJson.put("common", common);
							Log.d(TAG, "basePkt with channel sdk, use commondata="+common.toString());	
						} 						
						else {
							JSONObject common = new JSONObject();
							common.put("sdkindex", MZSDK.getInstance().getSDKChannel()+"");
							userJson.put("common", common);
							Log.d(TAG, "basePkt without channel sdk, force sdkindex=0");	
						}	
						
						// uid为空则视为登录失败
						String uid = userdata.optString("uid", "");
						// A uid that is present but empty still returns true after loginFail, so
						// the worker thread in zmsdk_login does not call loginFail a second time.
						if (TextUtils.isEmpty(uid)) {
							loginFail();
						} 
						else {
							// 已经验证过用户信息有效性，可以直接使用
						   	loginSuccCallback(userJson);
						}

						return true;
					}	
				}	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * "init" and "pay" are always reported as supported. "share" and "reportRoleStatus" depend on
	 * what MZUser reports, and any other id gives false.
	 */
	public static boolean zmsdk_isSupportMethod(String methodId) {
        boolean result = false;
    	
		if ("init".equals(methodId)
				|| "pay".equals(methodId)) {
			result = true;
		}
		else if ("share".equals(methodId)) {
			result = MZUser.getInstance().isSupport("share");
	    }
		else if("reportRoleStatus".equals(methodId)) {
			if((MZUser.getInstance().isSupport("report"))||
				(MZUser.getInstance().isSupport("submitExtraData"))) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static void zmsdk_login() {
		Log.e(TAG,"call MZSDK login");
		
		if (!MZUser.getInstance().isSupport("login")) {
			Log.w(TAG,"login no support!!! ");
			// 使用线程请求服务端验证
			new Thread(new Runnable() {
				@Override
				public void run() {
					String ret = "";
					if (userInfo != null) {
						String nick = "";
						String avatar = "";
						try {
							nick = userInfo.getString("nick");
							// If "nick" is missing, getString throws before "head" is read, so
							// both the nick and the avatar stay empty.
							avatar = userInfo.getString("head");
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
						ret = MZHttpUtils.httpPost(AUTH_URL, encodeLoginResult(MZSDK.getInstance().getPhoneUtils().makeZmUid(),nick,avatar));
					}
					else ret = MZHttpUtils.httpPost(AUTH_URL, encodeLoginResult());
					
					// Any false result, such as an empty reply or a non-"0" status, is reported as
					// a login failure.
					if (!parseAuthResult(ret)) loginFail();
				}
			}).start();
		}
		else {
			// The SDK login is posted to the SDK's main thread; its result comes back through
			// onLoginSuccess or onLoginFail.
			MZSDK.getInstance().runOnMainThread(new Runnable() {	
				@Override
				public void run() {
					Log.w(TAG,"login start");
					MZUser.getInstance().login();
				}
			});
		}	
	}
	
	/**
	 * 支付
	 */
    public static void zmsdk_pay(PayParams params) {
    	// The outcome comes back asynchronously through the pay listener set in initMZSDK, which
    	// shows a success or failure toast.
    	MZPay.getInstance().pay(params);
    }
    
    public static void zmsdk_submitExtraData(UserExtraData data) {
    	Log.d(TAG,data.toString());
     	// Role data is forwarded to MZUser whether or not zmsdk_isSupportMethod reports
     	// "reportRoleStatus" as supported.
     	MZUser.getInstance().submitExtraData(data);
    }
}
