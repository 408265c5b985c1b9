/*
 * Generic view contract whose implementers receive a presenter of type T.
 */
package com.lorravik.jmm.utils.httpinterface;

public interface BaseView<T> {
        void setPresenter(T presenter);
}
