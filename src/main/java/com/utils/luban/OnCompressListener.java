package com.utils.luban;

/**
 * Luban's listener plus onSuccess(CompressResult), which LubanExtend calls once for every image
 * it compressed. LubanExtend reports results only through onSuccess(CompressResult).
 */
public interface OnCompressListener extends top.zibin.luban.OnCompressListener {

    void onSuccess(CompressResult result);
}
