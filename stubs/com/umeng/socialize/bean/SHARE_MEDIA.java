// Stand-in for Umeng share bean.SHARE_MEDIA: the share targets this app names, written from this app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
