package com.evletor.library.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities. BaseActivity adds itself in onCreate and removes itself in
 * onDestroy; screens use it to close other screens by class.
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing or
     * destroyed (BaseActivity calls this from onDestroy, also on a configuration change).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack != null) {
            activityStack.remove(activity);
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the class.
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every activity whose class is not one of the given ones, so the user is back on
     * the screen of that class, e.g. finishForActivity(MainActivity.class).
     */
    public void finishForActivity(Class<?>... keep) {
        if (activityStack == null) {
            return;
        }
        List<Class<?>> keepList = Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!keepList.contains(activity.getClass())) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every activity except the given instance (which may be null, then all close).
     */
    public void finishAllExceptActivity(Activity except) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != except) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Closes every screen and ends the app process.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
