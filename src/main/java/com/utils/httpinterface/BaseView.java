/*
 * Generic contract through which a view receives its presenter of type T.
 */
package com.utils.httpinterface;

public interface BaseView<T>
{

    void setPresenter(T presenter);

}
