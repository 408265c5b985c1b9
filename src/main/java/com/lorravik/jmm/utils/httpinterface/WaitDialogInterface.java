/*
 * Callback contract for any object that can hide a waiting dialog.
 */
package com.lorravik.jmm.utils.httpinterface;

public interface WaitDialogInterface {
    void hideWaitDialgo();
}
