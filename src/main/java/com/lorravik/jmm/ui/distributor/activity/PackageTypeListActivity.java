/*
 * Lists the combo packages of one package type, fetched from the server, and opens
 * PackageDetailsActivity for the tapped combo. The two startThisActivity overloads set the mode:
 * one writes type "0", the other writes type "1" plus the upgrade extras. initTitleView reads
 * every extra and sets the title from name. getData posts the user id with packageType and fills
 * the adapter from the reply, and the item click handler forwards type and the upgrade extras
 * unchanged.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.PackageTypeListAdapter;
import com.lorravik.jmm.ui.distributor.bean.ComboList;
import com.lorravik.jmm.utils.EmptyViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 套餐类型列表
 */

public class PackageTypeListActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private PackageTypeListAdapter packageAdapter;
    private String type;
    private String name;
    /**
     * page is only read in onNext's empty-list test and is not reassigned in this class, so that
     * test reduces to the list being empty.
     */
    private int page = 0;
    private String packageType;
    private String titleName;
    private String upType;
    private String isneedjump;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // In the type "0" launch, titleName, upType and isneedjump are not put, so they read back
        // as null here.
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        packageType = getIntent().getStringExtra("packageType");
        upType = getIntent().getStringExtra("upType");
        titleName = getIntent().getStringExtra("titleName");
        isneedjump = getIntent().getStringExtra("isneedjump");
        commonTitleView.setTitle(name);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_package_type_list;
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        packageAdapter = new PackageTypeListAdapter();
        recyclerView.setAdapter(packageAdapter);
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The double-click guard is keyed by row position.
                if (ButtonUtils.isFastDoubleClick(position)) {
                    return;
                }

                try {
                    ComboList.ResultBean.ComboListBean bean = (ComboList.ResultBean.ComboListBean) adapter.getData().get(position);
                    // Type "0" forwards just the combo id and type. Type "1" also requires the
                    // three upgrade extras to be non-blank, else it shows "参数错误" and stays. Any
                    // other type does nothing, and exceptions such as a null type are printed.
                    if (type.equals("0")) {
                        PackageDetailsActivity.startThisActivity(mContext, bean.getCombo_id(), type);
                    } else if (type.equals("1")) {
                        if (StringUtil.isBlank(titleName) || StringUtil.isBlank(upType) || StringUtil.isBlank(isneedjump)) {
                            ToastUtils.Toast(mContext, "参数错误");
                            return;
                        }
                        PackageDetailsActivity.startThisActivity(mContext, bean.getCombo_id(), type, titleName, upType, isneedjump);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        // packageType is sent to the server under the key "type"; it is separate from the local
        // type field that picks the mode.
        map.put("type", packageType);
        NovateUtils.getInstance().Post(this, Url.upgrade_package_list.getUrl(), map, new NovateUtils.setRequestReturn<ComboList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ComboList installoffBean) {
                if (installoffBean != null) {
                    if (installoffBean.getCode().equals("0")) {
                        List<ComboList.ResultBean.ComboListBean> comboList = installoffBean.getResult().getComboList();
                        // An empty list shows the "暂无相关内容" empty view; in both branches the
                        // adapter data is replaced.
                        if (comboList.size() == 0 && page == 0) {
                            packageAdapter.setNewData(comboList);
                            packageAdapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无相关内容"));
                        } else {
                            packageAdapter.setNewData(comboList);
                        }
                    } else {
                        ToastUtils.Toast(mContext, installoffBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The parameter named type is stored as the "upType" extra, while the "type" extra is fixed to
     * "1", so the caller's value reaches PackageDetailsActivity as upType.
     */
    public static void startThisActivity(Context context, String type, String name, String titleName, String isneedjump, String packageType) {
        Intent intent = new Intent(context, PackageTypeListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", "1");
        intent.putExtra("titleName", titleName);
        intent.putExtra("upType", type);
        intent.putExtra("isneedjump", isneedjump);
        intent.putExtra("packageType", packageType);
        context.startActivity(intent);
    }

    /**
     * Restock entry; type is fixed to "0", and no upgrade extras are set.
     */
    public static void startThisActivity(Context context, String name, String packageType) {
        Intent intent = new Intent(context, PackageTypeListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", "0");
        intent.putExtra("packageType", packageType);
        context.startActivity(intent);
    }
}
