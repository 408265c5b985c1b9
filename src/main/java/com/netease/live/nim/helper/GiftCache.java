/*
 * In-memory, process-wide tally of gifts per account: saveGift bumps a per-gift count under the
 * account key, getGift reads that map back, and clear drops every account.
 */
package com.netease.live.nim.helper;

import java.util.HashMap;
import java.util.Map;

public class GiftCache {
    private Map<String, Map<Integer, Integer>> cache = new HashMap<>();

    public static GiftCache getInstance() {
        return InstanceHolder.instance;
    }

    public void clear() {
        cache.clear();
    }

    /**
     * First save of an id stores 1 and each repeat adds one, so three saves of id 2 give {2=3}.
     */
    public void saveGift(String account, int giftId) {
        Map<Integer, Integer> giftList = cache.get(account);
        if (giftList == null) {
            giftList = new HashMap<>();
            giftList.put(giftId, 1);
        } else {
            if (!giftList.containsKey(giftId)) {
                giftList.put(giftId, 1);
            } else {
                int giftCount = giftList.get(giftId);
                giftList.put(giftId, ++giftCount);
            }
        }
        cache.put(account, giftList);
    }

    public Map<Integer, Integer> getGift(String account) {
        // Null for an account with nothing saved; otherwise the cached map itself.
        return cache.get(account);
    }


    /**
     * Creates the single instance only when getInstance first loads this class.
     */
    static class InstanceHolder {
        final static GiftCache instance = new GiftCache();
    }
}
