/*
 * Wraps the default EventBus in a process-wide holder and defines the event classes posted on it.
 * init must run before getInstance, which otherwise returns null. Senders build an event through
 * its obtain factory and post it on getEventBus(). EventBus delivers each event by its class, so
 * subscribers choose a class and read its public type string, plus the extra fields that a few
 * classes carry.
 */
package com.evletor.library.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 单例及各页面使用的事件类型
 */
public class RangerEvent {
    /**
     * Stays null until init runs.
     */
    private static RangerEvent mRangerEvent;

    /**
     * EventBus.getDefault() is used, so anything posted here reaches the same subscribers as code
     * that uses the default bus directly.
     */
    private EventBus mEventBus;

    /**
     * Returns null if init has never been called.
     */
    public static RangerEvent getInstance(){
        return mRangerEvent;
    }
    /**
     * Repeated calls keep the first instance and do not create a second one.
     */
    public static void init(){
        if(mRangerEvent == null){
            mRangerEvent = new RangerEvent();
        }
    }

    public EventBus getEventBus(){
        return mEventBus;
    }

    /**
     * The constructor is public, but a separately built RangerEvent still talks to the same
     * default bus.
     */
    public RangerEvent() {
        mEventBus = EventBus.getDefault();
    }

    /**
     * Event carrying only a type string. The private constructor forces creation through obtain;
     * most single-string events below follow this pattern.
     */
    public static class BaseActivity{
        public String type;

        public static BaseActivity obtain(String type){
            return new BaseActivity(type);
        }

        private BaseActivity(String type) {
            this.type = type;
        }
    }



    public static class ManagementLadingActivity{
        public String type;

        public static ManagementLadingActivity obtain(String type){
            return new ManagementLadingActivity(type);
        }

        private ManagementLadingActivity(String type) {
            this.type = type;
        }
    }

    public static class CollegeTopUpActivity{
        public String type;

        public static CollegeTopUpActivity obtain(String type){
            return new CollegeTopUpActivity(type);
        }

        private CollegeTopUpActivity(String type) {
            this.type = type;
        }
    }

    public static class DataReportedListFragment{
        public String type;

        public static DataReportedListFragment obtain(String type){
            return new DataReportedListFragment(type);
        }

        private DataReportedListFragment(String type) {
            this.type = type;
        }
    }

    public static class BaseFragmentEventBus{
        public String type;

        public static BaseFragmentEventBus obtain(String type){
            return new BaseFragmentEventBus(type);
        }

        private BaseFragmentEventBus(String type) {
            this.type = type;
        }
    }

    public static class MainActivity{
        public String type;

        public static MainActivity obtain(String type){
            return new MainActivity(type);
        }

        private MainActivity(String type) {
            this.type = type;
        }
    }

    /**
     * Carries four strings; the public constructor and obtain build identical events.
     */
    public static class CrashHandlerUtils{
        public String type;
        public String content;
        public String url;
        public String msg;
        public CrashHandlerUtils(String type, String content, String url, String msg) {
            this.type = type;
            this.content = content;
            this.url = url;
            this.msg = msg;
        }

        public static CrashHandlerUtils obtain(String type, String content, String url, String msg){
            return new CrashHandlerUtils(type, content, url,  msg);
        }
    }



    /**
     * Unlike the earlier single-string events, the constructor here is public, so new and obtain
     * both work.
     */
    public static class ShoppingCartFragment{
        public String type;

        public static ShoppingCartFragment obtain(String type){
            return new ShoppingCartFragment(type);
        }

        public ShoppingCartFragment(String type) {
            this.type = type;
        }
    }

    public static class ShoppingOrderDetailsActivity{
        public String type;

        public static ShoppingOrderDetailsActivity obtain(String type){
            return new ShoppingOrderDetailsActivity(type);
        }

        public ShoppingOrderDetailsActivity(String type) {
            this.type = type;
        }
    }

    /**
     * Has two shapes. The three-argument form also sets AddressId, and the two-argument form
     * leaves it null. Subscribers should check AddressId for null before using it.
     */
    public static class ShoppingOrderListFragment{
        public String type;

        public String AddressId;
        public int p;
        public static ShoppingOrderListFragment obtain(String type, String AddressId, int p){
            return new ShoppingOrderListFragment(type, AddressId, p);
        }
        public ShoppingOrderListFragment(String type, String AddressId, int p){
            this.type = type;
            this.AddressId = AddressId;
            this.p = p;
        }

        public static ShoppingOrderListFragment obtain(String type, int p){
            return new ShoppingOrderListFragment(type, p);
        }
        /**
         * AddressId is not assigned here, so it stays null.
         */
        public ShoppingOrderListFragment(String type, int p) {
            this.type = type;
            this.p = p;
        }
    }


}
