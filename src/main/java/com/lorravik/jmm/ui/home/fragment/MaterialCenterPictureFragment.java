/*
 * Shows the material list of one category in a vertical list and opens a detail screen for each
 * item according to its type. getInstance stores the category id in a field and in the arguments
 * bundle, and initView reads it back from the arguments when the field is null. initView then
 * builds the list and its click handler and posts a single request, and a successful reply
 * replaces the adapter's data. Items with mp_type "0", "1" and "2" open picture, web and video
 * screens, and any other value does nothing. There is no paging or refresh, so the list loads once
 * each time the view is created.
 */
package com.lorravik.jmm.ui.home.fragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.home.activity.HomePictureDetailsActivity;
import com.lorravik.jmm.ui.home.activity.HomeVidoeDetailsActivity;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.adapter.MaterialCenterPictureAdapter;
import com.lorravik.jmm.ui.home.bean.MaterialListByCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialCenterPictureFragment extends BaseFragment {


    private String type;
    private RecyclerView recyclerview;
    private MaterialCenterPictureAdapter adapter;
    /**
     * The type goes into the arguments as well as the field, so a fragment that the framework
     * rebuilds through the no-argument constructor can still find it in initView.
     */
    public static MaterialCenterPictureFragment getInstance(String type) {
        MaterialCenterPictureFragment fragment = new MaterialCenterPictureFragment(type);
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates the fragment through this constructor; type then comes back from
     * the arguments.
     */
    public MaterialCenterPictureFragment() {
    }

    public MaterialCenterPictureFragment(String type) {
        this.type=type;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_center, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // A type set in the field takes precedence. The arguments are read only when the field is
        // null, as it is after the framework recreates the fragment.
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The list starts empty, and rows appear only after material_list_by_category receives a
        // reply with code "0".
        adapter = new MaterialCenterPictureAdapter(new ArrayList());
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that ButtonUtils judges too close to the previous one is ignored, so a
                // double tap does not start two activities.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // The adapter holds MultiItemEntity rows, and the request below fills it only with
                // MaterialListBean, so this cast matches what was stored.
                MaterialListByCategory.ResultBean.MaterialListBean bean = (MaterialListByCategory.ResultBean.MaterialListBean) adapter.getData().get(position);
                // mp_type picks the destination: "0" is the picture screen, "1" the web screen and
                // "2" the video screen; any other value opens nothing.
                if(bean.getMp_type().equals("0")){
                    Intent intent = new Intent(mContext, HomePictureDetailsActivity.class);
                    intent.putExtra("content", bean.getMp_introduction());
                    intent.putExtra("list", bean.getMp_pic());
                    startActivity(intent);
                }else if(bean.getMp_type().equals("1")){
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    intent.putExtra("maId", bean.getMp_id());
                    intent.putExtra("maCover", bean.getMp_pic());
                    intent.putExtra("maTitle", bean.getMp_introduction());
                    // This screen passes an empty title and type "4". NewsCenterFragment passes
                    // "1", "2" and "3" to the same activity for its own cases.
                    intent.putExtra("title", "");
                    intent.putExtra("type", "4");
                    startActivity(intent);

                }else if(bean.getMp_type().equals("2")){
                    Intent intent = new Intent(mContext, HomeVidoeDetailsActivity.class);
                    intent.putExtra("mvCover", bean.getMp_pic());

                    intent.putExtra("mvVideoUrl", bean.getMp_video_url());
                    intent.putExtra("mvIntroduction", bean.getMp_introduction());
                    startActivity(intent);
                }
            }
        });

        // The list is fetched once, when the view is created.
        material_list_by_category();
    }


    private void material_list_by_category() {
        // With a blank category id no request is sent, and the list stays empty after the toast.
        if(StringUtil.isBlank(type)){
            ToastUtils.Toast(mContext,"id=null");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();

        map.put("categoryId", type);



        NovateUtils.getInstance().Post(mContext, Url.material_list_by_category.getUrl(), map, new NovateUtils.setRequestReturn<MaterialListByCategory>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failed request only shows its message, and the rows already shown stay in
                // place.
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(MaterialListByCategory bean) {
                if (bean != null) {
                    // On code "0" the material list is copied into a List<MultiItemEntity>, the
                    // element type setNewData takes, and it replaces every row.
                    if (bean.getCode().equals("0")) {
                        List<MaterialListByCategory.ResultBean.MaterialListBean> list = bean.getResult().getMaterialList();

                        List<MultiItemEntity> datas = new ArrayList<>();
                        datas.addAll(list);
                        adapter.setNewData(datas);
                    } else {
                        // When the code is not "0", the server message is shown and the current
                        // rows are kept.
                        ToastUtils.Toast(mContext, bean.getMsg());
                        adapter.loadMoreFail();
                    }

                }

            }
        });


    }





    /**
     * This only forwards the visibility flag, so becoming visible does not reload the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisibleToUser 这个boolean值表示:该Fragment的UI 用户是否可见
    }

}
