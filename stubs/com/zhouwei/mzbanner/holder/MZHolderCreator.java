// Stand-in for MZBannerView (com.zhouwei.mzbanner) MZHolderCreator: makes one page holder per banner page, written from this app's calls.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
