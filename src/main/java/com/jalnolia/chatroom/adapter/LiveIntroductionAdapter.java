/*
 * Shows playback entries as cover images and highlights selected ones with a background drawable.
 * Selection is stored in each bean's select flag. selectIndex remembers the last selected
 * position, so selectNew can clear it before marking a new one. Both selection methods refresh the
 * whole list.
 */
package com.jalnolia.chatroom.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.bean.FindLbvrlistByDateAndLb;

public class LiveIntroductionAdapter extends BaseQuickAdapter<FindLbvrlistByDateAndLb.ResultBean.LbsBean,BaseViewHolder> {

    public LiveIntroductionAdapter() {
        super(R.layout.item_live_introduction);
    }
    /**
     * -1 means no entry has been selected yet.
     */
    private int selectIndex = -1;
    @Override
    protected void convert(BaseViewHolder helper, FindLbvrlistByDateAndLb.ResultBean.LbsBean item) {
        RelativeLayout layout = helper.getView(R.id.layout);
        ImageView imageView=helper.getView(R.id.imageView);
        ImageLoaderUtils.loadUrl(mContext, item.getLbCover(), imageView);
        if(item.isSelect()){
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_playback_list));
        }else{
            // The background is cleared for unselected items so a recycled row does not keep the
            // highlight.
            layout.setBackground(null);
        }
    }
    public void selectNew(int position) {
        // The size check skips clearing when the data has shrunk since that index was stored; the
        // new position itself is not checked.
        if (selectIndex != -1 && selectIndex < getData().size()) {
            getData().get(selectIndex).setSelect(false);
        }
        getData().get(position).setSelect(true);
        selectIndex = position;
        notifyDataSetChanged();
    }
    public void initSelectState(String url){
        for (int k=0;k<getData().size();k++){
            FindLbvrlistByDateAndLb.ResultBean.LbsBean data=getData().get(k);
            // Only the first entry whose orig url equals the given url is marked; other entries
            // keep their flags.
            if(data.getOrig_url().equals(url)){
                data.setSelect(true);
                selectIndex=k;
                break;
            }
        }
        notifyDataSetChanged();
    }
}
