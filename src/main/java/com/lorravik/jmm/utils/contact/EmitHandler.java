/*
 * Callback taking one segmentation result Emit per call.
 */
package com.lorravik.jmm.utils.contact;

/**
 * 分词结果处理接口
 */
public interface EmitHandler {

    void emit(Emit emit);
}
