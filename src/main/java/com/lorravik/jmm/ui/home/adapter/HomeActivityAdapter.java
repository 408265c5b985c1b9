/*
 * Feeds a view-flow of drawable resource ids, drawing each with Glide and choosing what to do on a
 * tap by which drawable was tapped. One drawable opens a web page in UserAgreementActivity when
 * the user is logged in, or the login screen otherwise. The other starts a user-detail request
 * and, from the returned secondBan flag, either shows a blocking prompt or starts NewMainActivity.
 * A logged-out user tapping it goes straight to NewMainActivity.
 */
package com.lorravik.jmm.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.widget.PromptDialog2;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.login.LoginActivity;
import com.lorravik.jmm.ui.login.UserAgreementActivity;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.utils.viewflow.VFAdapter;

import java.util.HashMap;
import java.util.List;

public class HomeActivityAdapter extends VFAdapter<Integer> {

    private Context context;
    /**
     * Last secondBan value received from the user-detail request; it starts empty and is written
     * only in the success callback.
     */
    private String mSecondBan = "";

    public HomeActivityAdapter(Context context, List<Integer> imageIdList) {
        super(context, imageIdList);
        this.context = context;
    }

    @Override
    public void setImageResource(final ImageView imageView, Integer imageId) {
        Glide.with(context).load(imageId).into(imageView);
    }

    @Override
    public void onImageViewClicked(Integer imageId) {
        int id = imageId;
        // Dispatch compares against R.drawable ids, so the list must hold these exact resource
        // ids; a tap on any other id does nothing.
        if (id == R.drawable.new2_entrance) {
            userDetail();
        } else if (id == R.drawable.xspjh) {// 线上品鉴会
            if (JmmConfig.isLogin()) {
                Intent intent = new Intent(context, UserAgreementActivity.class);
                intent.putExtra("url", "https://d.eqxiu.com/s/Rmve186A");
                intent.putExtra("name", "线上品鉴会");
                context.startActivity(intent);
            } else {
                // The cast requires the constructor's context to be an Activity.
                ActivityUtils.switchTo((Activity) context, LoginActivity.class);

            }
        }
    }

    private void userDetail() {
        if (!JmmConfig.isLogin()) {
            NewMainActivity.startThisActivity(context);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(context, Url.userDetail.getUrl(), map, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onNext(User user) {
                if (user == null) {
                    return;
                }
                HomeActivityAdapter hm = HomeActivityAdapter.this;
                hm.mSecondBan = user.getResult().getUser().getSecondBan();
                // Only "1" shows the prompt; any other value, including empty, opens
                // NewMainActivity.
                if (hm.mSecondBan.equals("1")) {
                    showPopu();
                } else {
                    NewMainActivity.startThisActivity(context);
                }
            }

            @Override
            public void onError(com.tamic.novate.Throwable ex) {

            }
        });
    }

    /**
     * The prompt hides its cancel button, ignores outside touches and back, and its click listener
     * does nothing.
     */
    private void showPopu() {
        PromptDialog2 promptDialog = new PromptDialog2(context, "您已取消魅力事业部资格", new PromptDialog2.OnDialogClickListener() {
            @Override
            public void clickListener(String name, int id) {

            }
        });
        promptDialog.HiddenCancel();
        promptDialog.showDialog();
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setCancelable(false);
    }
}
