package com.lorravik.jmm.ui;

import android.app.Application;

/**
 * Base of the app's Application class; App does all of its set-up in its own onCreate.
 */
public class BaseApplication extends Application {
}
