/*
 * Static helpers for an observer list that the caller owns. registerObservers adds or removes one
 * entry. notifyObservers calls each registered observer in list order with the same value.
 */
package com.lorravik.jmm.live.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者帮助类
 */
public class ObserverUtils {

    /**
     * 通知所有观察者
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T t) {
        if (observers == null || observers.isEmpty()) {
            return;
        }
        // Loops over a copy, so an observer that unregisters itself or others inside onEvent does
        // not change the list being iterated.
        List<Observer<T>> allObservers = new ArrayList<>(observers.size());
        allObservers.addAll(observers);
        for (Observer<T> observer : allObservers) {
            observer.onEvent(t);
        }
    }

    /**
     * 监听注册
     * @param list 被观察者列表
     * @param observer 具体Observer
     * @param register 是否注册 true：注册 false 反注册
     * @param <T> data
     */
    public static <T> void registerObservers(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (list == null || observer == null) {
            return;
        }
        if (register) {
            list.add(observer);
        } else {
            // List.remove drops only the first equal entry, so an observer registered twice stays
            // registered once.
            list.remove(observer);
        }
    }
}
