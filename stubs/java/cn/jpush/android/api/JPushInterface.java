// Stand-in for the JPush SDK's JPushInterface (not the library): there is no push service here, so
// nothing registers with a push server and no notification ever arrives; the calls only let the app run.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * The flag is ignored, whereas the SDK would switch on its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * With no push server there is nobody to tell the alias to.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
