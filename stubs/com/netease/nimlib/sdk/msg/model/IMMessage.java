// Stand-in for NetEase NIM SDK msg.model.IMMessage: the common type of IM messages, written from this app's calls.
package com.netease.nimlib.sdk.msg.model;

/**
 * Used as a type only. Chat-room messages are ChatRoomMessage objects.
 */
public interface IMMessage {
}
