/*
 * Produces a repeating one-second tick from one-shot Timer tasks. startTime schedules a TimerTask
 * after Time ms, and that task posts a message to mHandler. The handler runs onRefresh on its
 * looper's thread and then calls startTime again, so the chain continues. stopTime cancels the
 * timer and task and clears pending handler messages. The no-argument Handler binds to the looper
 * of the thread that creates this object, so construction must happen on a thread with a looper.
 */
package com.lorravik.jmm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evletor.library.utils.RLog;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {
    /**
     * Delay before each tick, in milliseconds (1000).
     */
    public static final long Time = 1000 * 1L;
    private Context context;
    private TimerUtils.onTimerRefresh onTimerRefresh;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null listener ends the chain, because startTime is not called again.
            if (onTimerRefresh == null)
                return;
            onTimerRefresh.onRefresh();
            RLog.e("TimerUtils", "2s后延时任务执行了");
            // Reschedules the next tick, which gives repetition from one-shot tasks.
            startTime();
        }
    };
    private Timer timer = null;
    private TimerTask timerTask = null;

    public TimerUtils(Context context, TimerUtils.onTimerRefresh onTimerRefresh) {
        this.context = context;
        this.onTimerRefresh = onTimerRefresh;
    }

    public void startTime() {
        try {
            // One Timer is reused for every tick; a new one is created only at first use or after
            // stopTime has set it to null.
            if (timer == null) {
                timer = new Timer();
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    mHandler.sendMessage(message);
                }
            };
            // Schedules a single run after Time ms; any scheduling exception is caught and logged
            // below.
            timer.schedule(timerTask, Time);//每延迟一个单位时间进行一次定时器
            RLog.e("TimerUtils", "定时器开始");
        } catch (Exception e) {
            RLog.e("TimerUtils", e.toString());
        }
    }

    public void stopTime() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;

                timerTask.cancel();
                timerTask = null;

                // Removes a message that a task already posted before cancellation, so onRefresh
                // does not run after the stop.
                mHandler.removeCallbacksAndMessages(null);

                RLog.e("TimerUtils", "定时器结束");
            }
        } catch (Exception e) {
            RLog.e("TimerUtils", e.toString());
        }


    }

    /**
     * Callback invoked once per tick on the handler's thread.
     */
    public interface onTimerRefresh {
        void onRefresh();
    }
}
