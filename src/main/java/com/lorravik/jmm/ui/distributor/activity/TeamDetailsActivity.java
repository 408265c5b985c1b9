/*
 * Shows one downline member's details in two stages. First it reads a serialized member from the
 * launching Intent under the key "user" and fills the avatar, the name/level line and the
 * authorization number from it. Then it posts that member's id to the subordinate-detail endpoint
 * and fills the count rows, phone, registration time, per-grade counts and the goods list from the
 * reply. initData calls setData, which writes to views, so findViews must have bound them before
 * initData runs.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.CircleImageView;
import com.evletor.library.widget.SelectItem;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.MemberDetailGoodsAdapter;
import com.lorravik.jmm.ui.distributor.bean.HttpSubordinateDetail;
import com.lorravik.jmm.ui.distributor.bean.UserList;
import com.lorravik.jmm.widget.NoScrollListView;

import java.util.HashMap;
import java.util.List;

/**
 * 我的下级
 */

public class TeamDetailsActivity extends BaseActivity {
    private CircleImageView imageTx;
    private TextView tvName;
    private TextView tvMedical;
    private SelectItem registTime;
    private SelectItem phoneNum;
    private SelectItem subordinateNum;
    private SelectItem vipNum;
    private SelectItem threeLevel;
    private SelectItem twoLevel;
    private SelectItem oneLevel;
    private NoScrollListView goodsList;
    private NoScrollListView listView;
    /**
     * Member passed in by the caller; assigned once in initData and used only to start setData.
     */
    private UserList.ResultBean.UserListBean user;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_team_details;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我的下级");
    }

    @Override
    protected void findViews() {
        imageTx = (CircleImageView) findViewById(R.id.image_tx);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMedical = (TextView) findViewById(R.id.tv_medical);
        registTime = (SelectItem) findViewById(R.id.registTime);
        phoneNum = (SelectItem) findViewById(R.id.phoneNum);
        subordinateNum = (SelectItem) findViewById(R.id.subordinateNum);
        vipNum = (SelectItem) findViewById(R.id.vipNum);
        threeLevel = (SelectItem) findViewById(R.id.threeLevel);
        twoLevel = (SelectItem) findViewById(R.id.twoLevel);
        oneLevel = (SelectItem) findViewById(R.id.oneLevel);
        goodsList = (NoScrollListView) findViewById(R.id.goodsList);
        listView = (NoScrollListView) findViewById(R.id.goodsList);
    }

    @Override
    protected void initData() {
        // Precondition: the caller must put a UserList.ResultBean.UserListBean under "user",
        // because setData dereferences it with no null check.
        user = (UserList.ResultBean.UserListBean) getIntent().getSerializableExtra("user");
        setData(user);
    }

    private void setData(UserList.ResultBean.UserListBean data) {
        ImageLoaderUtils.loadHeadUrl(mContext, data.getHeadPic(), imageTx);
        // Joins name and level with a separator, so userName "A" and levelName "B" display as "A ▪
        // B".
        tvName.setText(data.getUserName() + " ▪ " + data.getLevelName());
        // The header comes from the Intent data, so it shows before the network detail arrives.
        tvMedical.setText("授权号: " + data.getAccreditNumber());
        //查看成员详情
        getData(data.getUserId());
    }

    private void getData(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        // onError only toasts the message, and onNext only fills views on success, so the rows
        // keep their layout defaults when a request fails.
        NovateUtils.getInstance().Post(mContext, Url.subordinate_detail_new.getUrl(), map, new NovateUtils.setRequestReturn<HttpSubordinateDetail>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(HttpSubordinateDetail data) {
                // A null reply is dropped silently, "0" is the success code, and any other code
                // shows the server's msg as a toast.
                if (data != null) {
                    if (data.getCode().equals("0")) {

                        setMySubordinate(data);

                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }
        });
    }

    private void setMySubordinate(HttpSubordinateDetail data) {
        HttpSubordinateDetail.ResultBean.UserBean user = data.getResult().getUser();
        // Appending "" turns the number into text, so a count of 5 becomes "5".
        subordinateNum.setValue(user.getCountPeople() + "");//下级人数
        // The creation date is turned into a string before StringUtil.getDatewithoutss formats it
        // for display.
        registTime.setValue(StringUtil.getDatewithoutss(user.getU_create_date() + ""));//注册时间
        phoneNum.setValue(user.getU_mobile());//手机号


        // Each entry pairs a grade with its head count and is routed to a row by the switch below.
        List<HttpSubordinateDetail.ResultBean.SellerInfo> peopleList = data.getResult().getPeopleList();//下级类型
        vipNum.setValue(user.getCountPeople() + "");
        // Grade 1 fills threeLevel, 2 fills twoLevel and 3 fills oneLevel, so an entry
        // {level_grading 2, people_number 4} sets twoLevel to "4". Other grades are ignored, and a
        // row with no matching entry keeps its previous value.
        for (HttpSubordinateDetail.ResultBean.SellerInfo info:peopleList){
            switch (info.getLevel_grading()){
                case 1:
                    threeLevel.setValue(info.getPeople_number()+"");
                    break;
                case 2:
                    twoLevel.setValue(info.getPeople_number()+"");
                    break;
                case 3:
                    oneLevel.setValue(info.getPeople_number()+"");
                    break;
            }
        }

        // A new adapter is built from the reply's goods list on each successful response,
        // replacing the previous one.
        goodsList.setAdapter(new MemberDetailGoodsAdapter(this, data.getResult().getGoodsList()));
    }
}
