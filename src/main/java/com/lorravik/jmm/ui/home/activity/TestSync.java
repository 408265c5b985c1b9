/*
 * Runs two synchronized methods on one instance from two threads. Both methods lock that instance,
 * so m1 and m2 run one after the other, in whichever order each thread wins the lock.
 */
package com.lorravik.jmm.ui.home.activity;

import android.util.Log;

public class TestSync implements Runnable{

    int b=100;

    synchronized void m1() throws InterruptedException {
        b = 1000;
        // sleep keeps the lock held, so m2 cannot run in between.
        Thread.sleep(500);
        System.out.println("b=" + b);
        Log.e("00000", "m1: " );
    }

    synchronized void m2() throws InterruptedException {
        Thread.sleep(250);
        b = 2000;
        System.out.println("b=" + b);
        Log.e("00000", "m2: ");
    }


    public static void main() throws InterruptedException {

        TestSync test = new TestSync();
        new Thread(test).start();
        test.m2();
        // This reads b without the lock.
        System.out.println("main Thread b=" + test.b);
    }



    @Override
    public void run() {
        try {
            TestSync.this.m1();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
