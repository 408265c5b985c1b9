/*
 * Single-method contract for hiding a waiting dialog.
 */
package com.utils.httpinterface;

public interface WaitDialogInterface
{
    //隐藏等待框
    public void hideWaitDialgo();
}
