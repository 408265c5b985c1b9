/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * installed before it so it can fall back to that handler. The hook takes effect only after
 * initCrashHandler is called on the shared instance from getInstance. When an uncaught exception
 * reaches uncaughtException, handleException decides whether this class deals with it. Because any
 * non-null throwable counts as dealt with, a real crash leads to a two-second pause and then
 * process exit, not to the previous handler.
 */
package com.lorravik.jmm.api;

import android.content.Context;
import android.os.Build;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.App;

import java.util.HashMap;

public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {
    /**
     * Lazily created shared instance that getInstance returns. It is public and mutable, so
     * assigning to it replaces what later callers receive.
     */
    public static CrashHandlerUtils mAppCrashHandler;
    private App mAppContext;
    /**
     * Handler installed before this one, captured so that exceptions this class declines still
     * reach it. It is null if no handler was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public void initCrashHandler(App appContext) {
        this.mAppContext = appContext;
        // This read must come before the set on the next line. Reversing the order would capture
        // this object itself, and delegating would then call back into this class.
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Creates the instance only on the first call and returns the same object afterwards, so the
     * state stored by initCrashHandler is seen by every caller.
     */
    public static CrashHandlerUtils getInstance() {
        if (mAppCrashHandler == null) {
            mAppCrashHandler = new CrashHandlerUtils();
        }
        return mAppCrashHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Delegates only when handleException returns false, meaning the throwable is null, and a
        // previous handler exists. For example, a NullPointerException thrown on the main thread
        // skips delegation and falls through to the sleep and exit below.
        if (!handleException(throwable) && this.mDefaultHandler != null) {
            this.mDefaultHandler.uncaughtException(thread, throwable);
            return;
        }
        try {
            // If the pause is interrupted, the exception is swallowed and the exit still follows.
            Thread.sleep(2000L);
        } catch (Exception e) {
        }
        System.exit(0);
        System.gc();
    }

    private boolean handleException(Throwable ex) {
        // Every non-null throwable counts as handled, so only a null one can be passed on to the
        // previous handler.
        return ex != null;
    }

    private String getCrashHead(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("\n************* Crash Log Head ****************");
            sb.append("\n上报原因: App崩溃");
            sb.append("\n:经销商ID: " + JmmConfig.getUser().getUserId());
            sb.append("\nDevice Manufacturer: " + Build.MANUFACTURER);
            sb.append("\nDevice Model : " + Build.MODEL);
            sb.append("\nAndroid Version : " + Build.VERSION.RELEASE);
            sb.append("\nAndroid SDK : " + Build.VERSION.SDK_INT);
            sb.append("\nApp VersionName : 2.6.1");
            sb.append("\nApp VersionCode : 2.6.1");
            sb.append("\nException:");
            sb.append(ex.toString());
            sb.append("\n************* Crash Log Head ****************\n\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void app_error_msg(Context context, String error) {
        ToastUtils.Toast(context, "程序崩溃,请重新启动");
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("error", error);
        NovateUtils.getInstance().Post(context, Url.app_error_msg.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override // com.evletor.library.api.NovateUtils.setRequestReturn
            public void onError(com.tamic.novate.Throwable e) {
                RLog.e("CrashHandlerUtils", "上传失败" + e.getMessage());
            }

            @Override // com.evletor.library.api.NovateUtils.setRequestReturn
            public void onNext(AdoptAnswer adoptAnswer) {
                RLog.e("CrashHandlerUtils", "上传成功");
            }
        });
    }
}
