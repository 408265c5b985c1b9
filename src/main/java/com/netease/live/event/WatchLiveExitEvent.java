package com.netease.live.event;

/**
 * Posted when the IM account is logged out (e.g. kicked by another device): an open live screen
 * leaves its chat room and closes.
 */
public class WatchLiveExitEvent {
}
