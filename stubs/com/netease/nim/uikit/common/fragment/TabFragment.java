// Stand-in for NetEase NIM UIKit common.fragment.TabFragment: base class of the tab pages, written from this app's calls.
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

/**
 * Subclasses override the usual Fragment callbacks only.
 */
public class TabFragment extends Fragment {
}
