// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity: an item that names its view type, written from this app's calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
