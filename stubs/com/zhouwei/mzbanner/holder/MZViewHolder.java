// Stand-in for MZBannerView (com.zhouwei.mzbanner) MZViewHolder: builds and binds the view of one banner page, written from this app's calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
