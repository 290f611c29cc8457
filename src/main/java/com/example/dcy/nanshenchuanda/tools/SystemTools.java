/*
 * Offers static helpers that read the app label and version and hand work to other apps. Every
 * launch goes through the private startActivity, which adds FLAG_ACTIVITY_NEW_TASK and turns a
 * missing target activity into a short toast instead of a crash. None of the methods keep state,
 * so they may be called in any order.
 */
package com.example.dcy.nanshenchuanda.tools;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 系统相关工具: 应用名/版本、拨号、剪贴板、打开 QQ/微信/网页
 */
public class SystemTools {
    // 官方QQ群的加群 key
    private static final String QQ_GROUP_KEY = "nscd_qq_group_key";

    public static String getAPPName(Context context) {
        // The label comes from the manifest, resolved through the PackageManager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            // Returns "" instead of throwing when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs
        // no call permission.
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), "无法拨打电话");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip; "text" is the clip's label, not its content.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void joinQQ(Context context, String qq) {
        // The QQ number is appended to a QQ chat URI; without QQ installed nothing handles it and
        // the toast shows.
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)), "请先安装QQ");
    }

    public static void joinQQGroup(Context context) {
        // The group key is appended to an already URL-encoded join link handled by QQ.
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + QQ_GROUP_KEY)), "请先安装QQ");
    }

    /**
     * 微信号已复制, 打开微信由用户搜索添加
     */
    public static void joinWeiXin(Context context, String weixin) {
        // getLaunchIntentForPackage returns null when WeChat is not installed, which is caught
        // here before startActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(context, intent, "请先安装微信");
    }

    public static void jumpToURL(Context context, String url) {
        // TextUtils.isEmpty covers both null and "", so a null result from QRHelper.getReult shows
        // the not-recognised toast and opens nothing.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "无法打开链接");
    }

    private static void startActivity(Context context, Intent intent, String failMsg) {
        // NEW_TASK lets a non-Activity context, such as the application context, start an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, failMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
