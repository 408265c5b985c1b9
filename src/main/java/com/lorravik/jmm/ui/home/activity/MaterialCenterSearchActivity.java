/*
 * Searches materials by name and lists the results. findViews wires the list, the cancel button
 * and the search field. Pressing send or Enter on a non-blank query stores it in search_key, and
 * getData posts it as "name". A reply with code "0" replaces the list and sets an empty view built
 * by getView. Tapping a result opens a picture, web or video detail screen chosen by the
 * material's type, each with its own extras.
 */
package com.lorravik.jmm.ui.home.activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.adapter.MaterialCenterPictureAdapter;
import com.lorravik.jmm.ui.home.bean.JournalismCentreSearchList;
import com.lorravik.jmm.ui.home.bean.MaterialListByCategory;
import com.lorravik.jmm.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialCenterSearchActivity extends BaseActivity {

    private ClearEditText ed_search;
    private TextView tv_cancel;
    private MaterialCenterPictureAdapter adapter;
    private JournalismCentreSearchList.ResultBean.JournalismCentreBean bean;
    private RecyclerView recycler_search_myteam;
    /**
     * The last query submitted. It is set just before getData, so the request uses the text that
     * triggered it.
     */
    private String search_key;

    @Override
    protected void findViews() {
        ed_search = (ClearEditText) findViewById(R.id.ed_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recycler_search_myteam = (RecyclerView) findViewById(R.id.recycler_search_myteam);
        recycler_search_myteam.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; results arrive through setNewData in getData.
        adapter = new MaterialCenterPictureAdapter(new ArrayList<MultiItemEntity>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap too soon after the previous one is ignored, so one touch cannot open two
                // detail screens.
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The cast holds because getData fills the adapter only with MaterialListBean
                    // items.
                    MaterialListByCategory.ResultBean.MaterialListBean bean = (MaterialListByCategory.ResultBean.MaterialListBean) adapter.getData().get(position);
                    //0图文1：跳转链接 2:视频
                    if (bean.getMp_type().equals("0")) {
                        //图片
                        Intent intent = new Intent(mContext, HomePictureDetailsActivity.class);
                        // Picture material: the introduction goes as "content" and the picture
                        // field as "list".
                        intent.putExtra("content", bean.getMp_introduction());
                        intent.putExtra("list", bean.getMp_pic());
                        startActivity(intent);
                    } else if (bean.getMp_type().equals("1")) {
                        //网页
                        Intent intent = new Intent(mContext, HomeWebActivity.class);
                        // Web material: id, cover and title extras come from the material, the
                        // "title" extra is empty and "type" is fixed to "4".
                        intent.putExtra("maId",bean.getMp_id());
                        intent.putExtra("maCover",bean.getMp_pic());
                        intent.putExtra("maTitle",bean.getMp_introduction());
                        intent.putExtra("title","");
                        intent.putExtra("type","4");
                        startActivity(intent);
                    } else if (bean.getMp_type().equals("2")) {
                        //视频
                        Intent intent = new Intent(mContext, HomeVidoeDetailsActivity.class);
                        // Video material passes cover, video url and introduction. A type other
                        // than "0", "1" or "2" opens nothing.
                        intent.putExtra("mvCover",bean.getMp_pic());
                        intent.putExtra("mvVideoUrl",bean.getMp_video_url());
                        intent.putExtra("mvIntroduction",bean.getMp_introduction());
                        startActivity(intent);
                    }
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
                // Runs on every editor action, before the blank check, including actions that end
                // up ignored.
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_search);

                // A blank query shows a prompt and returns false, so the action is not consumed
                // and no request is sent.
                if (StringUtil.isBlank(view.getText().toString())) {
                    ToastUtils.Toast(mContext, "请输入要搜索的内容");
                    return false;
                }

                // Accepts either the IME send action or a hardware Enter key.
                if (action == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Enter comes as a down event and an up event. Only the up event, or a null
                    // event from the IME, runs the search, yet both return true so neither is
                    // passed on.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        search_key = view.getText().toString();
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });

        recycler_search_myteam.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * On code "0" the list is replaced with the results. Other codes and null replies leave the
     * old results showing, and an error shows a toast.
     */
    private void getData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", search_key);
        NovateUtils.getInstance().Post(mContext, Url.material_list_by_name.getUrl(), hashMap, new NovateUtils.setRequestReturn<MaterialListByCategory>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(MaterialListByCategory bean) {
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        List<MaterialListByCategory.ResultBean.MaterialListBean> materialList = bean.getResult().getMaterialList();
                        ArrayList<MultiItemEntity> mvListBeans = new ArrayList<>();
                        // The beans are added into a MultiItemEntity list, which is the type the
                        // adapter takes.
                        mvListBeans.addAll(materialList);
                        adapter.setNewData(mvListBeans);
                        // Set after the data, so BaseQuickAdapter shows it only when the result
                        // list is empty.
                        adapter.setEmptyView(getView());
                    }
                }
            }
        });
    }

    /**
     * Inflates a new empty-state view on each successful search, with its title set to a
     * no-results message.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有你搜索的内容");
        return view;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_material_center_search;
    }
}
