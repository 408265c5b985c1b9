package com.netease.live.event;

/**
 * Asks the chat room to move the focus off the message input (posted when the player leaves full
 * screen, so the input does not grab the focus and open the keyboard).
 */
public class FocusEvent {
}
