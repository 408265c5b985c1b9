/*
 * A parameterless callback that DialogHelper's share and edit dialogs run when a button is tapped.
 */
package com.lorravik.jmm.utils;

public interface DialogListener {
    public void handleMessage();
}
