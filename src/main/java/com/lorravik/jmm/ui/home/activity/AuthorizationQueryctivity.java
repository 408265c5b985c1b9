/*
 * Hosts two query pages in a ViewPager tied to a TabLayout: a dealer query at index 0 and a
 * product licensing query at index 1. Product numbers reach the licensing page either as the
 * "content" intent extra at start or from a QR scan. The scan is launched from the right-hand
 * image once the camera permission is granted. Scanned text containing "://" opens in
 * HomeWebActivity instead. Tabs use custom views whose title colour and scale mark the selected
 * one, with the first tab highlighted at start.
 */
package com.lorravik.jmm.ui.home.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.evletor.library.widget.flycotablayout.Find_Adapter;
import com.lorravik.jmm.ui.home.fragment.DealerQueryFragment;
import com.lorravik.jmm.ui.home.fragment.ProductLicensingQueryFragment;
import com.lorravik.jmm.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationQueryctivity extends BaseActivity {

    private List<String> titles = new ArrayList<>();
    private Find_Adapter adapter;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private TabLayout tablayout;
    /**
     * Static, so it outlives this instance unless cleared, which onDestroy does.
     */
    public static ImageView img_right;
    /**
     * Kept so that the intent extra and scan results can pass product numbers to the licensing
     * page.
     */
    private ProductLicensingQueryFragment instance;
    private ObjectAnimator anim;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_authorization_queryctivity;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void findViews() {
        tablayout = (TabLayout) findViewById(R.id.tab_llayout);
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ButtonUtils reports as a fast double click do nothing, so a quick
                // second tap does not start another scan.
                if (ButtonUtils.isFastDoubleClick()) {
                } else {
                    Camera();
                }
            }
        });
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();
        titles.clear();
        titles.add("经销商查询");
        titles.add("产品授权查询");

        fragments.clear();
        // Titles, fragments and tabs are cleared before being rebuilt, so running this again does
        // not duplicate them.
        tablayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titles.get(i)));
        }
        fragments.add(DealerQueryFragment.getInstance());
        instance = ProductLicensingQueryFragment.getInstance();
        fragments.add(instance);
        // titles and fragments share index order (0 dealer, 1 licensing). setCurrentItem(1) and
        // the tab views rely on this.
        adapter = new Find_Adapter(getSupportFragmentManager(), titles, fragments);
        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views are
        // applied afterwards in setupTabIcons.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
        setupTabIcons();
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        final String productNo = getIntent().getStringExtra("content");
        if (!StringUtil.isBlank(productNo)) {
            //跳转到产品授权查询界面进行查询
            viewPager.setCurrentItem(1);
            if (instance != null) {
                // the pages' fragments attach on the pager's first layout, so the query waits for it
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        instance.getData(productNo);
                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != img_right) {
            img_right = null;
        }
    }

    private void Camera() {

        // Without the camera permission, a request with code 100 is made.
        // onRequestPermissionsResult calls Camera again once it is granted, and that second call
        // starts the scanner.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);//启动二维码扫描页面，可返回code
            // SCANNING_CODE (1) links this launch to the check in onActivityResult.
            startActivityForResult(intent, SCANNING_CODE);
        }


    }

    private void setupTabIcons() {
        for (int i = 0; i < titles.size(); i++) {
            tablayout.getTabAt(i).setCustomView(getTabView(i));//添加自定义布局
        }
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setTextColor(getResources().getColor(R.color.mainColor));
        // Selecting animates from 1 to 1.1 over 200 ms. The update listener copies each value to
        // both scaleX and scaleY so the tab grows evenly, and it still receives the frames after
        // start.
        anim = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f).setDuration(200);
        anim.start();

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setTextColor(getResources().getColor(R.color.black));
        // A 1-to-1 animation over 200 ms sets the unselected tab back to scale 1, undoing the 1.1
        // applied on selection.
        anim = ObjectAnimator.ofFloat(view, "scaleY", 1, 1f).setDuration(200);
        anim.start();

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
    }

    private View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rank_tab, null);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText(titles.get(position));
        // Only the first tab starts in the main colour at 1.1 scale, matching setCurrentItem(0);
        // every other tab starts black at normal scale.
        if (position != 0) {
            tv_title.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_title.setTextColor(getResources().getColor(R.color.mainColor));
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);
        }
        return view;
    }

    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final int SCANNING_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCANNING_CODE) {
            // Cancelled scans and results without data are ignored.
            if (resultCode == RESULT_OK && null != data) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                // Text containing "://" is treated as a link and opened in HomeWebActivity with an
                // empty title and type "1". Any other text is queried as a product number and also
                // written into the licensing page's input.
                if (content.contains("://")) {
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    intent.putExtra("url", content);
                    intent.putExtra("title", "");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    if (instance != null) {
                        instance.getData(content);
                        instance.setEtContext(content);
                    }

                }
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 matches the request made in Camera. An empty grantResults, as on an interrupted
        // request, falls through to the toast.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Camera();
            } else {
                Toast.makeText(mContext, "请授予权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
