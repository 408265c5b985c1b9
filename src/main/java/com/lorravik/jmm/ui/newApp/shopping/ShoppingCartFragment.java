/*
 * Shows the signed-in user's shopping cart, which is stored locally in a greenDAO table. It
 * refreshes each item's details and on-sale state from a server list call, and keeps the bottom
 * total and the select-all box in step with each row's selected flag. The string field type
 * switches between checkout mode "1" and edit mode "2". The title's right button toggles the mode,
 * and the bottom button either starts checkout or deletes the rows collected in the adapter's
 * getList(). Checkout first fetches the user's role to choose the next screen, and an EventBus
 * event of type "1" deletes the selected rows and reloads the list.
 */
package com.lorravik.jmm.ui.newApp.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.greendao.greendao.NewShoppingCartDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.ui.newApp.my.activity.ApplyYouHuiActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GsonNewModelUserInfo;
import com.lorravik.jmm.ui.newApp.my.bean.NewModelUserInfo;
import com.lorravik.jmm.ui.newApp.pay.ShoppingPayActivity;
import com.lorravik.jmm.ui.newApp.shopping.adapter.ShoppingCartAdapter;
import com.lorravik.jmm.ui.newApp.shopping.bean.CommodityBean;
import com.lorravik.jmm.ui.newApp.shopping.bean.GetList;
import com.lorravik.jmm.utils.CalcUtils;
import com.lorravik.jmm.utils.EmptyViewUtils;
import com.lorravik.jmm.widget.BaseLazyLoadFragment;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 购物车
 */
public class ShoppingCartFragment extends BaseLazyLoadFragment implements View.OnClickListener {
    private CommonTitleView common_title;
    private CheckBox choose_all;
    private RecyclerView recyclerView;
    private TextView sumall;
    private TextView settle;

    //描述 购物车返回按钮是否显示，"1"--显示
    public String isShowReturn;

    /**
     * Holds two lists: getData() is the rows on screen, valid ones first and invalid ones
     * appended, and getList() is the rows marked in edit mode, which the delete action passes to
     * deleteInTx.
     */
    private ShoppingCartAdapter adapter;
    /**
     * Set in init from the application; getTotal, update, setAllChoice and the delete dialog check
     * it for null before use.
     */
    private NewShoppingCartDao dao;
    //包邮标签
    private TextView tv_label;

    /**
     * Drives every branch: getTotal returns at once unless this is "1", and onSubmission and
     * setAllChoice pick checkout or delete behaviour from it.
     */
    private String type = "1"; // 1:全部  2:编辑
    //右上角
    private CommonTitleView.OnTitleClickListener onTitleClickListener = new CommonTitleView.OnTitleClickListener() {
        @Override
        public void onClick( View view) {
            try {
                // Entering edit mode hides layout_content and relabels the bottom button. The
                // select-all box then reflects the deletion list rather than the database
                // selection, and it stays unchecked for an empty cart because of the size check.
                if (type.equals("1")) {
                    type = "2";
                    common_title.setRightString(R.string.multilingual_Shopping_Cart_3, onTitleClickListener);
                    adapter.setType(type);
                    adapter.notifyDataSetChanged();
                    layout_content.setVisibility(View.INVISIBLE);
                    settle.setText(R.string.multilingual_Shopping_Cart_6);

                    if (adapter.getList().size() == adapter.getData().size() && adapter.getData().size() != 0) {
                        choose_all.setChecked(true);
                    } else {
                        choose_all.setChecked(false);
                    }
                } else {
                    // Back in checkout mode, getTotal rebuilds the total, the button label and the
                    // select-all box from the database, replacing the edit-mode box state.
                    type = "1";
                    adapter.setType(type);
                    common_title.setRightString(R.string.multilingual_Shopping_Cart_2, onTitleClickListener);
                    adapter.notifyDataSetChanged();
                    layout_content.setVisibility(View.VISIBLE);
                    getTotal();
                }
            } catch (Exception e) {

            }
        }
    };
    private LinearLayout layout_content;

    /**
     * isShowReturn must be non-null, because init calls equals on it.
     */
    public ShoppingCartFragment(String isShowReturn) {
        this.isShowReturn = isShowReturn;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shopping_cart;
    }


    @Override
    protected void init() {
        // Registration lets onEventMainThread receive cart events; onDestroy undoes it behind the
        // same isRegistered guard.
        if (!RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        common_title = (CommonTitleView) findViewById(R.id.common_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        choose_all = (CheckBox) findViewById(R.id.choose_all);
        sumall = (TextView) findViewById(R.id.sumall);
        settle = (TextView) findViewById(R.id.settle);
        tv_label = (TextView) findViewById(R.id.tv_label);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        choose_all.setOnClickListener(this);

        settle.setOnClickListener(this);
        // This must be assigned before loadData runs, because initData and getTotal query through
        // it.
        dao = App.getApplication().getNewShoppingCartDao();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShoppingCartAdapter();
        recyclerView.setAdapter(adapter);

        //商品购物车统一展示标题名称:(购物车)
        common_title.setTitle(R.string.multilingual_Shopping_Cart_1);
        common_title.title.setTextColor(mContext.getResources().getColor(R.color.white));
        common_title.rightText.setTextColor(mContext.getResources().getColor(R.color.white));
        StatusBarUtil.setStatus(mContext, common_title);
        // Only "1" shows a back icon, which finishes the host activity; any other value hides the
        // left side of the title.
        if (isShowReturn.equals("1")) {
            common_title.setLeftIcon(R.drawable.white_back_ic, new CommonTitleView.OnTitleClickListener() {
                @Override
                public void onClick( View view) {
                    getActivity().finish();
                }
            });
        } else {
            common_title.setLeftGone();
        }


        // onItemModify writes the changed row and recomputes the total. onItemdelete only resyncs
        // the select-all box by comparing the deletion list with the shown rows.
        adapter.setOnItemStateChanges(new ShoppingCartAdapter.onItemStateChanges() {
            @Override
            public void onItemModify(NewShoppingCart bean) {
                update(bean);
            }

            @Override
            public void onItemdelete(boolean isdelete, NewShoppingCart bean, int position) {
                try {
                    if (adapter.getList().size() == adapter.getData().size()) {
                        choose_all.setChecked(true);
                    } else {
                        choose_all.setChecked(false);
                    }
                } catch (Exception e) {

                }
            }
        });
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(mContext, "暂无商品"));
        // Every init starts in checkout mode, so the right button label and adapter state match
        // type.
        type = "1";
        adapter.setType(type);
        common_title.setRightString(R.string.multilingual_Shopping_Cart_2, onTitleClickListener);
        layout_content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        initData();
    }


    /**
     * Joins the user's cart product ids and, when there are none, shows the local rows directly.
     * Otherwise it posts the ids to get_list, rewrites each matching row from the reply, and then
     * rebuilds the list from the database.
     */
    private void initData() {
        try {
            StringBuffer buffer = new StringBuffer();
            List<NewShoppingCart> list = dao.queryBuilder().where(NewShoppingCartDao.Properties.Userid.
                    eq(JmmConfig.getUser().getUserId())).list();
            Log.e("NewShoppingCart", "initData: " + list.size());
            for (NewShoppingCart bean : list) {
                // The first id goes in without a separator and later ones get a leading comma, so
                // ids 12, 34 and 56 become "12,34,56".
                if (StringUtil.isBlank(buffer.toString())) {
                    buffer.append(bean.getCommodity_id());
                } else {
                    buffer.append(",");
                    buffer.append(bean.getCommodity_id());
                }
            }

            // An empty buffer means the query found no rows, so the network call is skipped and
            // the adapter is filled from local data alone.
            if (StringUtil.isBlank(buffer.toString())) {
                adapter.setNewData(dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(false),
                        NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list());
                //失效商品追加在列表末尾
                List<NewShoppingCart> listInvalid = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(true),
                        NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
                // Invalid rows are added after setNewData so they always sit below the valid ones,
                // and the first of them is handed to setBean before they are appended.
                if (listInvalid.size() != 0) {
                    adapter.setBean(listInvalid.get(0));
                    adapter.addData(dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(true),
                            NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list());
                }

                getTotal();
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("productId", buffer.toString()); //购物车商品id集
            params.put("pocpOpenCityId", "1");
            //获取更新状态
            NovateUtils.getInstance().Post2(getContext(), Url.get_list.getUrl(), params, new NovateUtils.setRequestReturn<GetList>() {
                @Override
                public void onNext( GetList response) {
                    // Products in the putaway list are stored as valid and those in the sold-out
                    // list as invalid. A cart product missing from both lists keeps whatever flag
                    // it already had.
                    for (CommodityBean bean : response.getResult().getPutawayList()) {
                        setData(bean, false);
                    }
                    for (CommodityBean bean : response.getResult().getSoldOutList()) {
                        setData(bean, true);
                    }

                    // The list is rebuilt only after every setData update has been written, so the
                    // rows shown carry the refreshed names, prices and flags.
                    adapter.setNewData(dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(false),
                            NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list());
                    //失效商品追加在列表末尾
                    List<NewShoppingCart> listInvalid = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(true),
                            NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
                    if (listInvalid.size() != 0) {
                        adapter.setBean(listInvalid.get(0));
                        adapter.addData(dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(true),
                                NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list());
                    }
                    getTotal();
                    initRise(response.getResult().getIsPinkageMap());
                }

                private void initRise( GetList.ResultBean.PinkageMap isPinkageMap) {
                    // isOpen "0" shows the label and "1" hides it; any other value leaves the
                    // visibility as it was. The text is set in every case, with the price
                    // formatted by getIsInteger.
                    if (isPinkageMap.getIsOpen().equals("0")) {
                        tv_label.setVisibility(View.VISIBLE);
                    } else if (isPinkageMap.getIsOpen().equals("1")) {
                        tv_label.setVisibility(View.GONE);
                    }
                    tv_label.setText(getString(R.string.add_text_label, StringUtil.getIsInteger(isPinkageMap.getPrice())));
                }

                private void setData( CommodityBean commodityBean, boolean b) {
                    // Only the first row matching this product and user is rewritten; other rows
                    // with the same product id keep their old data. A product with no matching row
                    // is ignored.
                    List<NewShoppingCart> listUpdate = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_id.eq(commodityBean.getProductId()),
                            NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();

                    if (listUpdate.size() > 0) {
                        NewShoppingCart bean = listUpdate.get(0);
                        bean.setCommodity_invalid(b);
                        bean.setCommodity_pic(commodityBean.getProductUrl());
                        bean.setCommodity_name(commodityBean.getCommodityTitle());
                        bean.setCommodity_price(commodityBean.getPocpPrice());
                        bean.setCommodity_Warehouse_Id(commodityBean.getCommodityWarehouseId());
                        bean.setProductSpecificationPatameterName(commodityBean.getProductSpecificationPatameterName());
                        dao.update(bean);
                    }
                }

                @Override
                public void onError( com.tamic.novate.Throwable e) {
                    // On failure only a toast is shown. The adapter is not filled in this path, so
                    // the list keeps whatever it showed before.
                    ToastUtils.Toast(getContext(), e.getMessage());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing in edit mode. It sums number times price over the selected valid rows; for
     * example, 2 rows of "19.90" plus 1 row of "5" gives 44.8, shown through getIsInteger.
     */
    private void getTotal() {
        if (!type.equals("1"))
            return;

        if (dao != null) {
            try {
                double total = 0.00;
                List<NewShoppingCart> list = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_selected.eq(true),
                        NewShoppingCartDao.Properties.Commodity_invalid.eq(false),
                        NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
                List<NewShoppingCart> list1 = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(false),
                        NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();

                // With nothing selected, the button shows its plain label and the total reads ￥0.
                if (list.size() == 0) {
                    //结算:
                    settle.setText(R.string.multilingual_Shopping_Cart_5);
                    sumall.setText("￥0");
                } else {
                    for (NewShoppingCart bean : list) {
                        try {
                            double number = bean.getCommodity_number();
                            // A price that fails to parse drops that row from the total, but the
                            // row is still counted in the button's item count because that uses
                            // list.size().
                            double price = Double.parseDouble(bean.getCommodity_price());
                            total = CalcUtils.add(total, (number * price));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.e("total", "getTotal: " + total);
                    //结算(0)
                    settle.setText(getActivity().getString(R.string.multilingual_Shopping_Cart_5_1, list.size()));
                    sumall.setText("￥" + StringUtil.getIsInteger(total));
                }
                //购物车的勾选框
                if (list.size() == list1.size() && list1.size() != 0) {
                    choose_all.setChecked(true);
                } else {
                    choose_all.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Persists the row the adapter changed before recomputing, because getTotal reads selection
     * and quantity from the database, not from the adapter.
     */
    private void update( NewShoppingCart bean) {
        if (dao != null)
            dao.update(bean);
        getTotal();

    }

    @Override
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.choose_all://全选(※的切换)
                setAllChoice(choose_all.isChecked());
                break;
            case R.id.settle: //结算
                // The fast-double-click check stops a second tap from starting a second checkout
                // request or delete dialog.
                if (!ButtonUtils.isFastDoubleClick()) {
                    onSubmission();
                }
                break;
        }
    }

    /**
     * Posts the user id with signing info and copies the returned second-phase role into the
     * cached user. Role "0" opens the apply screen; any other role opens payment with the selected
     * rows. On failure a toast is shown and nothing opens.
     */
    private void getUserInfo( ArrayList<NewShoppingCart> listPay) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.new_model_user_info.getUrl(), params, new HttpCallBack(GsonNewModelUserInfo.class) {
            @Override
            public void onSuccess( Object response) {
                NewModelUserInfo user = ((GsonNewModelUserInfo) response).getUser();
                User.ResultBean.UserBean bean = JmmConfig.getUser();
                // Appending an empty string stores the role as text, which the equals check just
                // below compares with "0".
                bean.setSecondPhaseRole(user.getUserSecondPhaseRole() + "");
                JmmConfig.setUser(bean);
                if(JmmConfig.getUser().getSecondPhaseRole().equals("0")){
                    ApplyYouHuiActivity.startThisActivity(mContext);
                }else{
                    ShoppingPayActivity.startActivity(mContext, "", "0",listPay,"","","");
                }
            }

            @Override
            public void onFail( String e) {
                Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 结算|删除
     */
    private void onSubmission() {
        try {
            if (type.equals("1")) {
                //去结算
                List<NewShoppingCart> list = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_selected.eq(true),
                        NewShoppingCartDao.Properties.Commodity_invalid.eq(false),
                        NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
                if (list.size() == 0) {
                    ToastUtils.Toast(mContext, R.string.multilingual_Shopping_Cart_11);
                    return;
                }
                //去结算 --》进入支付流程
                getUserInfo((ArrayList<NewShoppingCart>) list);
            } else {
                //删除购物车的商品
                if (adapter.getList().size() == 0) {
                    ToastUtils.Toast(mContext, R.string.multilingual_Shopping_Cart_12);
                    return;
                }
                new NewPromptDialog(mContext, getActivity().getString(R.string.multilingual_Shopping_Cart_8), new NewPromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener( String promptDialog, int what) {
                        // Only what == 1 deletes; 0 or any other value closes the dialog without
                        // changes.
                        if (what != 0) {
                            if (what == 1) {
                                if (dao == null)
                                    return;
                                try {
                                    // Deletes the marked rows in one transaction and then rebuilds
                                    // the list with valid rows before invalid ones.
                                    dao.deleteInTx(adapter.getList());
                                    adapter.setNewData(dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(false),
                                            NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list());
                                    //失效商品追加在列表末尾
                                    List<NewShoppingCart> listInvalid1 = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(true),
                                            NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
                                    if (listInvalid1.size() != 0) {
                                        adapter.setBean(listInvalid1.get(0));
                                        adapter.addData(dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_invalid.eq(true),
                                                NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list());
                                    }
                                    // Clearing the deletion list afterwards means the check below
                                    // can never pass, because an empty list matches only an empty
                                    // cart, which the != 0 test excludes. The box is therefore
                                    // always left unchecked after a delete.
                                    adapter.setList(new ArrayList<NewShoppingCart>());
                                    if (adapter.getList().size() == adapter.getData().size() && adapter.getData().size() != 0) {
                                        choose_all.setChecked(true);
                                    } else {
                                        choose_all.setChecked(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).showDialog();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 切换所有选中状态
     */
    private void setAllChoice( boolean isChecked) {
        try {
            if (type.equals("1")) {
                // Checkout mode changes only valid rows. It then writes every shown row back in
                // one transaction, so invalid rows keep their stored selection, and recomputes the
                // total from the database.
                for (NewShoppingCart bean : adapter.getData()) {
                    if (!bean.getCommodity_invalid())
                        bean.setCommodity_selected(isChecked);
                }
                if (dao != null)
                    dao.updateInTx(adapter.getData());
                adapter.notifyDataSetChanged();
                getTotal();
            } else {
                if (isChecked) {
                    // Edit mode only changes the deletion list, either to the adapter's data list
                    // or to an empty list, and writes nothing to the database.
                    adapter.setList((ArrayList<NewShoppingCart>) adapter.getData());
                } else {
                    adapter.setList(new ArrayList<NewShoppingCart>());
                }
                adapter.notifyDataSetChanged();

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in init, so a destroyed fragment stops receiving cart events.
        if (RangerEvent.getInstance().getEventBus().isRegistered(this)) {
            RangerEvent.getInstance().getEventBus();
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( RangerEvent.ShoppingCartFragment event) {
        // Type "1" deletes every selected row of the user, valid or invalid, because the query has
        // no invalid filter, and then reloads through initData. Other types are ignored.
        if (event.type.equals("1")) {
            List<NewShoppingCart> list = dao.queryBuilder().where(NewShoppingCartDao.Properties.Commodity_selected.eq(true),
                    NewShoppingCartDao.Properties.Userid.eq(JmmConfig.getUser().getUserId())).list();
            dao.deleteInTx(list);
            initData();
        }
    }

}
