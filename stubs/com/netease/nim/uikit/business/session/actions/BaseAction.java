// Stand-in for NetEase NIM UIKit business.session.actions.BaseAction: an extra action of the input panel, written from this app's calls.
package com.netease.nim.uikit.business.session.actions;

/**
 * Used as a type only: the app passes action lists to InputPanel but defines no action.
 */
public abstract class BaseAction {
}
