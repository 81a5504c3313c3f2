/*
 * Static methods expose device, asset and dialog features to the Unity side, and several of them
 * are empty or only write to the log. The working ones read Build fields, format HardwareCheck
 * figures, copy assets through AssetCopyer, list installed packages, or build a rating dialog on
 * UnityPlayer.currentActivity, which sends its result back with UnitySendMessage. The only shared
 * state is the log tag and the cancel-auth flag.
 */
package com.norlanex.sorakuro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WGObserver{

    private static String m_logTag = "ALPHA_MSDK_LOG";
    /**
     * Nothing in this class assigns this flag, so WGGetCancleAuth returns false unless other code
     * changes it.
     */
    private static boolean CancleAuth = false;

    /**
     * The two MsdkLog entries bracket the logcat call, so the MsdkLog history shows whether the
     * method ran to the end.
     */
    public static void WGInit()
    {
        MsdkLog.GetInstance().AddLog("WGObserver.WGInit0");
        Log.e(m_logTag, "进入了WGInit---------------------------------------------");
        MsdkLog.GetInstance().AddLog("WGObserver.WGInit1");
    }

    public static void WGAuth(int platform)
    {
    }

    public static void WGInvite(int platform, String title, String msg, String gameTag, String messageExt, byte[] imgData, int imgDataLen)
    {
    }

    public static void WGOpenURL(String url)
    {
        Log.d(m_logTag, url);
    }


    /**
     * The title is passed as an empty string, so NoticeUI receives only the URL.
     */
    public static void WGOpenCustomWebview(String url)
    {
        NoticeUI.unityShow("", url);
    }

    public static void WGShare(int platform, int scene, String title, byte[] imgData, int imgDataLen)
    {
    }

    public static  void WxShareStructMsg(String url,String title,String description,byte[] previewImage, int previewImageLen,String msgExt)
    {
        Log.v(m_logTag, "!!!!!!!java WxShareStructMsg");
    }

    public static  void QqShareStructMsg(int openSdkScene, String url,String title,String description,String previewImageUrl, int previewImageLen)
    {
        Log.v(m_logTag, "!!!!!!!java QqShareStructMsg");
    }
    public static void WxShareMsgToFriend(String friendId, String url,String title,String description, String messageExt,String extInfo)
    {
        Log.v(m_logTag, "!!!!!!!java WxShareMsgToFriend");
    }
    public static  void QqShareMsgToFriend(String friendId, String url,String title,String description,String previewImageUrl, int gameType, String gameTag,String msgExt)
    {
        Log.v(m_logTag, "!!!!!!!java QqShareMsgToFriend");
    }
    public static void WxShareBigImg(int scene, String imgPath, byte[] thumbImage, int thumbImageLen, String gameTag, String messageExt)
    {
        Log.v(m_logTag, "!!!!!!!java WxShareBigImg");
    }

    public static void QqShareBigImg(int isNewTask, String msgExt)
    {
        Log.v(m_logTag, "!!!!!!!java QqShareBigImg");
    }

    /**
     * Returns true for every platform value without checking the device, unlike IsAppInstalled
     * further down.
     */
    public static boolean	WGIsPlatformInstalled(int platFormVal)
    {
        return true;
    }

    public static void logout() {
    }

    public static boolean WGGetCancleAuth() {
        return CancleAuth;
    }

    public static void WGRefreshToken(int platFormVal) {
    }

    /**
     * If reading Build.MODEL throws, the caller gets an empty string instead of an exception.
     */
    public static String WGGetDeviceName()
    {
        String result = "";
        try{
            result = Build.MODEL;
        }catch(Throwable e){
            e.printStackTrace();
        }
        return result;
    }

    public static void WGSwitchUser(boolean flag) {
    }

    /**
     * Always returns an empty string, so callers get no stored login.
     */
    public static String WGGetLoginRecord()
    {
        String ret = "";
        return ret;
    }

    /**
     * The frequency and RAM figures are multiplied by 0.001 and cast to int, which truncates. For
     * example, 4 cores, a frequency of 1999999 and RAM of 3900000 give
     * "CoreCount:4,CoreFreq:1999,TotalMemory:3900". The units are whatever HardwareCheck returns,
     * divided by 1000.
     */
    public static String WGRequestAndroidHWInfo()
    {

        int coreNum = HardwareCheck.getNumCores();                              // CPU核心数
        int iFreq = (int) ( HardwareCheck.getCpuFrequence() * 0.001);           // CPU主频
        int totalMem = (int) ( HardwareCheck.getTotalRAM() * 0.001);            // 系统RAM容量

        return "CoreCount:" + coreNum + ",CoreFreq:" + iFreq + ",TotalMemory:" + totalMem;

    }

    public static void WGQueryFriendsInfo(int platFormVal, boolean isFirstPage)
    {
    }

    /**
     * An IOException from the copy becomes false; any other exception passes on to the caller.
     */
    public static boolean	WGCopyAssets(String out)
    {
        try {
            return AssetCopyer.copy(out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void WGBindQQGroup(String unionid,String union_name,String zoneid,String signature)
    {
        // The four arguments are joined with hyphens, so an empty argument shows up as two hyphens
        // next to each other.
        Log.v(m_logTag, "!!!!!!!java WGBindQQGroup" + " " + unionid + "-" + union_name + "-" + zoneid + "-" + signature);
    }
    public static void WGUnBindQQGroup(String groupOpenid,String unionid)
    {
        Log.v(m_logTag, "!!!!!!!java WGUnBindQQGroup" + " " + groupOpenid + "-" + unionid);
    }
    public static void WGQueryQQGroupInfo(String unionid,String zoneid)
    {
    }
    public static void WGJoinQQGroup(String qqGroupKey)
    {
    }

    /**
     * Falls back to an empty string if reading the release string throws.
     */
    public static String GetOsVersion()
    {
        String result = "";
        try
        {
            result = Build.VERSION.RELEASE;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns the same value as WGGetDeviceName.
     */
    public static String GetDeviceInfo()
    {
        String result = "";
        try
        {
            result = Build.MODEL;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The dialog is built inside runOnUiThread because it must be created and shown on the
     * activity's UI thread, while callers may be on any thread. The negative button opens the
     * store page, and the positive button only dismisses the dialog.
     */
    public static void OpenPingJia(final String title, final String content)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AlertDialog.Builder prompt = new AlertDialog.Builder(UnityPlayer.currentActivity);
                prompt.setTitle(title);
                prompt.setMessage(content);
                prompt.setNegativeButton(R.string.evaluate_now, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        try
                        {
                            // UnitySendMessage runs only after startActivity returns normally. If
                            // no app can handle the intent, the exception is caught and the "Boot"
                            // object is never notified.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norlanex.sorakuro"));
                            UnityPlayer.currentActivity.startActivity(browserIntent);
                            UnityPlayer.UnitySendMessage("Boot", "OnGoToPingJia", "");
                            Log.d(m_logTag, "evaluate");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                prompt.setPositiveButton(R.string.evaluate_later, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        Log.d(m_logTag, "cancel evaluate");
                    }
                });
                prompt.show();
            }
        });
    }

    /**
     * Collects the name of every installed package and then searches that list. It returns false
     * when there is no current activity, when the name is null, or when the package manager
     * returns a null list.
     */
    public static boolean IsAppInstalled(String packageName)
    {
        boolean isInstall = false;
        Context context = UnityPlayer.currentActivity;
        if (context != null && packageName != null)
        {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pinfo =  pm.getInstalledPackages(0);
            List<String> pName = new ArrayList<String>();
            if (pinfo != null)
            {
                for (int i = 0; i < pinfo.size(); i++)
                {
                    String pn = pinfo.get(i).packageName;
                    pName.add(pn);
                }
            }
            isInstall = pName.contains(packageName);
        }
        return isInstall;
    }
}
