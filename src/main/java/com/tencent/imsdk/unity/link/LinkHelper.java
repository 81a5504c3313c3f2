/*
 * Bridges the link extension to Unity. Each unity* entry point builds a listener bound to a
 * caller-supplied tag and a Unity method name, installs it with setListener, and then starts the
 * matching operation. When a result arrives, the listener serializes it to JSON and forwards it
 * with UnitySendMessage to a fixed game object as "tag|json", so the Unity side can match the
 * reply to its request. The two query callbacks wrap the result in a LinkQueryResult to add the
 * connected flag or the email.
 */
package com.tencent.imsdk.unity.link;

import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.link.api.IMSDKExtendLink;
import com.tencent.imsdk.extend.link.api.IMSDKExtendLinkListener;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;

public class LinkHelper extends IMSDKExtendLink {
	/**
	 * Name of the Unity game object that receives every callback message; the method invoked on it
	 * is the functionName captured by each listener.
	 */
	private static volatile  String unityGameObject = "Tencent.iMSDK.IMLink";
	
	/**
	 * Builds one listener whose callbacks all send to the same functionName, whichever callback
	 * fires, and prefix the payload with callbackTag. For tag 7, a reply is sent as "7|" followed
	 * by the JSON from toUnityString. If serializing throws JSONException, a hand-built JSON
	 * string with retCode 3 and the SYSTEM error text is sent instead, so Unity still gets a reply
	 * for that tag.
	 */
	protected static IMSDKExtendLinkListener newListener(final int callbackTag, final String functionName)
	{
		IMSDKExtendLinkListener linkListener = new IMSDKExtendLinkListener()
		{

			@Override
			public void OnDeleteAccount(IMResult imResult)
			{
				IMLogger.d("in OnDeleteAccount : " + imResult.retCode);
				try
				{
					IMLogger.d("send unity message : " + imResult.toUnityString());
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|" + imResult.toUnityString());
				} catch (JSONException e)
				{
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|{\"retCode\" : 3, \"retMsg\": \""
							+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
				}
			}

			@Override
			public void OnConnectWithSNS(IMResult imResult)
			{
				IMLogger.d("in OnConnectWithSNS : " + imResult.retCode);
				try
				{
					IMLogger.d("send unity message : " + imResult.toUnityString());
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|" + imResult.toUnityString());
				} catch (JSONException e)
				{
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|{\"retCode\" : 3, \"retMsg\": \""
							+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
				}
			}

			@Override
			public void OnRestoreFromSNS(IMResult imResult)
			{
				IMLogger.d("in OnRestoreFromSNS : " + imResult.retCode);
				try
				{
					IMLogger.d("send unity message");
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|" + imResult.toUnityString());
				} catch (JSONException e)
				{
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|{\"retCode\" : 3, \"retMsg\": \""
							+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
				}
			}

			@Override
			public void OnQueryConnectState(IMResult imResult, boolean isConnected)
			{
				// A null result is treated as success here, so the connected flag can still be
				// reported.
				if( imResult == null )
				{
					imResult = new IMResult(IMErrorDef.SUCCESS);
				}
				IMLogger.d("in OnQueryConnectState : " + imResult.retCode);
				try
				{
					// Copies the code and message and adds isConnected as resultFlag, so the JSON
					// carries both the status and the answer.
					LinkQueryResult result = new LinkQueryResult(imResult, isConnected);
					IMLogger.d("send unity message : " + result.toUnityString());
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|" + result.toUnityString());
				} catch (JSONException e)
				{
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|{\"retCode\" : 3, \"retMsg\": \""
							+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
				}
			}

			@Override
			public void OnConnectWithEmail(IMResult imResult) {
				IMLogger.d("in OnConnectWithEmail : " + imResult.retCode);
				try
				{
					IMLogger.d("send unity message : " + imResult.toUnityString());
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|" + imResult.toUnityString());
				} catch (JSONException e)
				{
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|{\"retCode\" : 3, \"retMsg\": \""
							+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
				}
			}

			@Override
			public void OnRestoreFromEmail(IMResult imResult) {
				IMLogger.d("in OnRestoreFromEmail : " + imResult.retCode);
				try
				{
					IMLogger.d("send unity message");
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|" + imResult.toUnityString());
				} catch (JSONException e)
				{
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|{\"retCode\" : 3, \"retMsg\": \""
							+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
				}
			}

			@Override
			public void OnQueryConnectStateEmail(IMResult imResult, String email) {
				if( imResult == null )
				{
					imResult = new IMResult(IMErrorDef.SUCCESS);
				}
				IMLogger.d("in OnQueryEmailConnectState : " + imResult.retCode);
				try
				{
					// Same pattern as the connect-state query, but the email goes into the email
					// field and resultFlag keeps its default of false.
					LinkQueryResult result = new LinkQueryResult(imResult, email);
					IMLogger.d("send unity message : " + result.toUnityString());
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|" + result.toUnityString());
				} catch (JSONException e)
				{
					UnityPlayer.UnitySendMessage(unityGameObject, functionName, callbackTag+"|{\"retCode\" : 3, \"retMsg\": \""
							+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
				}
			}
		};
		return linkListener;
	}
	

	/**
	 * 初始化iMSDK
	 */
	public static boolean initialize()
	{
		IMLogger.d("in unity initialize ...");
		// Passes the activity Unity is currently running as the context; true is returned without
		// checking any outcome of init.
		init(UnityPlayer.currentActivity, false);
		return true;
	}

	/**
	 * 账号连接
	 */
	public static void unityConnect(int callbackTag)
	{
		IMLogger.d("in unityConnect : " + callbackTag);
		// The Unity method name here is OnBind, not the callback name OnConnectWithSNS; the
		// listener is set before connectWithSNS so that it is in place for the result.
		IMSDKExtendLinkListener linkListener = newListener(callbackTag,"OnBind");
		setListener(linkListener);
		connectWithSNS();
	}

	/**
	 * 数据恢复
	 */
	public static void unityRestore(int callbackTag)
	{
		IMLogger.d("in unityRestore : " + callbackTag);
		IMSDKExtendLinkListener linkListener = newListener(callbackTag,"OnRestoreFromSNS");
		setListener(linkListener);
		restoreFromSNS();
	}

	/**
	 * 账号删除
	 */
	public static void unityDel(int callbackTag)
	{
		IMLogger.d("in unityDel : " + callbackTag);
		IMSDKExtendLinkListener linkListener = newListener(callbackTag,"OnDeleteAccount");
		setListener(linkListener);
		deleteAccount();
	}

	/**
	 * 查询账号和登录平台的绑定关系是否存在
	 */
	public static void unityGetState(int callbackTag)
	{
		IMLogger.d("in unityGetState : " + callbackTag);
		IMSDKExtendLinkListener linkListener = newListener(callbackTag,"OnQueryConnectState");
		setListener(linkListener);
		queryConnectState();
	}

	
	/**
	 * Stores the token through the inherited setter; only the begin and end markers are logged,
	 * never the token itself.
	 */
	public static void unitySetLinkAuthToken(String authToken)
	{
		IMLogger.d("in unitySetLinkAuthToken begin");
		setLinkAuthToken(authToken);
		IMLogger.d("in unitySetLinkAuthToken end");
	}
	
	public static String unityGetLinkAuthToken()
	{
		IMLogger.d("in unityGetLinkAuthToken begin");
		// Returns the value from getLinkAuthToken unchanged; no end marker is logged here.
		return getLinkAuthToken();
	}

	/**
	 * 邮箱账号连接
	 */
	public static void unityConnectEmail(int callbackTag)
	{
		IMLogger.d("in unityConnectEmail : " + callbackTag);
		// Email connect replies to OnBindEmail, not to OnConnectWithEmail.
		IMSDKExtendLinkListener linkListener = newListener(callbackTag,"OnBindEmail");
		setListener(linkListener);
		connectWithEmail();
	}
	/**
	 * 数据恢复
	 */
	public static void unityRestoreEmail(int callbackTag)
	{
		IMLogger.d("in unityRestoreEmail : " + callbackTag);
		// Replies go to OnRestoreFromEmail, which matches the callback name, unlike the two
		// connect entry points.
		IMSDKExtendLinkListener linkListener = newListener(callbackTag,"OnRestoreFromEmail");
		setListener(linkListener);
		restoreFromEmail();
	}

	/**
	 * 查询账号和登录平台的绑定关系是否存在
	 */
	public static void unityGetStateEmail(int callbackTag)
	{
		IMLogger.d("in unityGetStateEmail : " + callbackTag);
		// The listener's OnQueryConnectStateEmail builds the reply from the email string rather
		// than from a connected flag.
		IMSDKExtendLinkListener linkListener = newListener(callbackTag,"OnQueryConnectStateEmail");
		setListener(linkListener);
		queryConnectStateEmail();
	}
}
