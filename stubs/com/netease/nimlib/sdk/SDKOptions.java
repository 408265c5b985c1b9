// Stand-in for NetEase NIM SDK SDKOptions: options passed to NIMClient.init, written from this app's calls.
package com.netease.nimlib.sdk;

/**
 * The in-process IM service has nothing to configure, so no option is read.
 */
public class SDKOptions {
}
