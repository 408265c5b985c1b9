/*
 * Runs an eight-cell prize draw for one order: initData loads the prizes into the cells, and a tap
 * on start picks a random stop cell and begins a chain of TimeCount laps that move a red highlight
 * across the cells. The laps share lightPosition, runCount, timeC, tag and mStart with the
 * activity, and each lap's onFinish starts the next until a lap that runs with runCount 0 halts on
 * the chosen cell. A stop on a type "1" prize goes through inquire, which either shows the prize
 * dialog or moves the stop to a type "0" cell. The dialog's buttons open the order's details and
 * close this screen.
 */
package com.lorravik.jmm.ui.newApp.pay;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.LuckyDrawDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.bean.BrackBean;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.pay.bean.LotteryViewBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class LuckyDrawActivity extends BaseActivity {
    private LinearLayout mLinearLayout1;
    private LinearLayout mLinearLayout2;
    private LinearLayout mLinearLayout3;
    private LinearLayout mLinearLayout4;
    private LinearLayout mLinearLayout5;
    private LinearLayout mLinearLayout6;
    private LinearLayout mLinearLayout7;
    private LinearLayout mLinearLayout8;
    private TextView tvStart,tvNotice,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;
    private ImageView mImage1,mImage2,mImage3,mImage4,mImage5,mImage6,mImage7,mImage8;
    /**
     * Prize under the light when a lap reaches the stop cell; inquire sends its id and the dialog
     * shows its image, text, id and type.
     */
    private LotteryViewBean.ResultBean mLunckyresultBean;
    /**
     * Built on the first stop that needs it and reused afterwards, so later stops show the prize
     * data it was built with.
     */
    private LuckyDrawDialog mLuckyDrawDialog;
    /**
     * Stays null until initData gets a non-null result, and the start tap does nothing until then.
     */
    private List<LotteryViewBean.ResultBean> mResult;
    /**
     * Index of the last entry with type "0"; stays 0 if there is none. inquire moves the stop here
     * when the server answers with a result other than 1.
     */
    private int mLunckyPosition;
    /**
     * Read from the "orderId" intent extra; sent as coOrderId and passed to the order details
     * screen.
     */
    private String mOrderId;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_lucky_draw;
    }


    /**
     * The base class calls this to look up the views.
     */
    @Override
    protected void findViews() {
        initView();
    }
    private List<TextView> views = new LinkedList<>();
    /**
     * The eight cells in display order; index i here is the cell that lightPosition i highlights.
     */
    private List<LinearLayout> viewss = new LinkedList<>();

    /**
     * Also sets the lap length: each lap lasts timeC times eight or nine, so there is roughly one
     * tick per cell.
     */
    private int  timeC = 100;// 每格的时间间隔
    /**
     * Shared by every lap and reset to 0 by each TimeCount constructor, so a new lap always starts
     * from the first cell.
     */
    private int lightPosition = 0;// 亮的位置(指示亮到哪一个)
    private int runCount = 8;// 跑的圈数

    /**
     * Starts at 4 only so that the first tap resets an existing cell's background; each tap then
     * replaces it.
     */
    private int lunckyPosition = 4;//中奖的位置
    /**
     * While true, a stop on a type "1" prize asks the server instead of showing the dialog.
     */
    private boolean tag = true;
    /**
     * Holds the current lap so that a new tap or a server answer can cancel it.
     */
    private CountDownTimer mStart;

    private void initView() {
        tv1 =findViewById(R.id.tv1);
        tv2 =findViewById(R.id.tv2);
        tv3 =findViewById(R.id.tv3);
        tv4 =findViewById(R.id.tv4);
        tv5 =findViewById(R.id.tv5);
        tv6 =findViewById(R.id.tv6);
        tv7 =findViewById(R.id.tv7);
        tv8 =findViewById(R.id.tv8);
        mLinearLayout1 = findViewById(R.id.LinearLayout1);
        mLinearLayout2 = findViewById(R.id.LinearLayout2);
        mLinearLayout3 = findViewById(R.id.LinearLayout3);
        mLinearLayout4 = findViewById(R.id.LinearLayout4);
        mLinearLayout5 = findViewById(R.id.LinearLayout5);
        mLinearLayout6 = findViewById(R.id.LinearLayout6);
        mLinearLayout7 = findViewById(R.id.LinearLayout7);
        mLinearLayout8 = findViewById(R.id.LinearLayout8);
        mImage1 = findViewById(R.id.image1);
        mImage2 = findViewById(R.id.image2);
        mImage3 = findViewById(R.id.image3);
        mImage4 = findViewById(R.id.image4);
        mImage5 = findViewById(R.id.image5);
        mImage6 = findViewById(R.id.image6);
        mImage7 = findViewById(R.id.image7);
        mImage8 = findViewById(R.id.image8);
        // The add order fixes the path of the light: LinearLayout1 through LinearLayout8, then
        // back to the first.
        viewss.add(mLinearLayout1);
        viewss.add(mLinearLayout2);
        viewss.add(mLinearLayout3);
        viewss.add(mLinearLayout4);
        viewss.add(mLinearLayout5);
        viewss.add(mLinearLayout6);
        viewss.add(mLinearLayout7);
        viewss.add(mLinearLayout8);

        tvStart = (TextView) findViewById(R.id.tvStart);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        views.add(tv1);
        views.add(tv2);
        views.add(tv3);
        views.add(tv4);
        views.add(tv5);
        views.add(tv6);
        views.add(tv7);
        views.add(tv8);
        mOrderId = getIntent().getStringExtra("orderId");
        try {//开始抽奖
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mResult == null) return;
                    tvNotice.setText("");
                    // Every draw that stops on a physical prize asks the server again.
                    tag = true;
                    runCount = 8;
                    timeC=100;
                    // The stop cell keeps its red color after the last lap, so the next draw
                    // clears it before picking a new one.
                    viewss.get(lunckyPosition).setBackground(getResources().getDrawable(R.drawable.lcuky_run_bg1));// 重置上次停留格子的背景
                    // randomNum(0, 7) covers every index of viewss.
                    lunckyPosition =  randomNum(0, 7);
                    // Cancels the lap that is running now. Every lap, including those started from
                    // onFinish or inquire, is kept in mStart.
                    if(mStart!=null){
                        mStart.cancel();
                    }
                    // 100 ms per tick over 800 ms gives the first lap, which runs with runCount 8.
                    mStart = new TimeCount(timeC * 8, timeC).start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.Lottery);
        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the eight cells from the server's prize list; it expects at least eight entries and
     * shows only the first eight.
     */
    @Override
    protected void initData() {
        NovateUtils.getInstance().Post2(this, NovateUtils.Url2 + Url.getAllGiveAway.getUrl(), new HashMap<>(), new NovateUtils.setRequestReturn<LotteryViewBean>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(LuckyDrawActivity.this, e.getMessage());
            }
            @Override
            public void onNext(LotteryViewBean bean) {
                if(bean.getResult() == null){
                    return;
                }
                List<LotteryViewBean.ResultBean> result = bean.getResult();
                // A later type "0" entry overwrites an earlier one, so the last one wins.
                for (int i = 0; i < result.size(); i++) {
                    if(result.get(i).getType().equals("0")){
                        mLunckyPosition = i;
                    }
                }
                mResult = bean.getResult();
                tv1.setText(bean.getResult().get(0).getText());
                tv2.setText(bean.getResult().get(1).getText());
                tv3.setText(bean.getResult().get(2).getText());
                tv4.setText(bean.getResult().get(3).getText());
                tv5.setText(bean.getResult().get(4).getText());
                tv6.setText(bean.getResult().get(5).getText());
                tv7.setText(bean.getResult().get(6).getText());
                tv8.setText(bean.getResult().get(7).getText());
                // Type "1" cells load their image from the prize URL; any other type shows the
                // local xiexie drawable.
                if(bean.getResult().get(0).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(0).getImg(), mImage1);
                }else{
                    mImage1.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }
                if(bean.getResult().get(1).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(1).getImg(), mImage2);
                }else{
                    mImage2.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }
                if(bean.getResult().get(2).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(2).getImg(), mImage3);
                }else{
                    mImage3.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }
                if(bean.getResult().get(3).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(3).getImg(), mImage4);
                }else{
                    mImage4.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }
                if(bean.getResult().get(4).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(4).getImg(), mImage5);
                }else{
                    mImage5.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }
                if(bean.getResult().get(5).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(5).getImg(), mImage6);
                }else{
                    mImage6.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }
                if(bean.getResult().get(6).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(6).getImg(), mImage7);
                }else{
                    mImage7.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }
                if(bean.getResult().get(7).getType().equals("1")){
                    ImageLoaderUtils.loadUrl(LuckyDrawActivity.this, bean.getResult().get(7).getImg(), mImage8);
                }else{
                    mImage8.setImageDrawable(getResources().getDrawable(R.drawable.xiexie));
                }

            }
        });

    }

    /*
     * 调用参与抽奖接口，检测是否中奖
     */
    private void inquire(TimeCount timeCount){
        // Identifies the order, the prize under the light and the open city for the server check.
        HashMap<String, String> map = new HashMap<>();
        map.put("coOrderId", mOrderId);
        map.put("id",mLunckyresultBean.getId()+"");
        map.put("pocpOpenCityId", NewMainActivity.openCityId);
        NovateUtils.getInstance().Post2(this, NovateUtils.Url2 + Url.giveaway.getUrl(), map, new NovateUtils.setRequestReturn<BrackBean>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(LuckyDrawActivity.this, e.getMessage());
                // A refused or failed check stops the light instead of asking again every lap.
                timeCount.cancel();
            }
            @Override
            public void onNext(BrackBean bean) {
                // Cleared once the server answers with code "0"; the next tap on start sets it
                // again.
                if(bean.getCode().equals("0")){
                    tag = false;
                    // Stops the lap and shows the prize dialog; the dialog's two buttons both open
                    // the order details and finish.
                    if(bean.getResult()==1){//中奖
                        Log.e("lunckyPosition", "onNext: "+bean.getResult());
                        timeCount.cancel();
                        if(mLuckyDrawDialog == null){
                            mLuckyDrawDialog = new LuckyDrawDialog(LuckyDrawActivity.this, mLunckyresultBean.getImg() ,mLunckyresultBean.getText(), mLunckyresultBean.getId(), mLunckyresultBean.getType());
                        }
                        mLuckyDrawDialog.setCilckListener(new LuckyDrawDialog.CommitCilckListener() {
                            @Override
                            public void Listener() {
                                ShoppingOrderDetailsActivity.startActivity(mContext, mOrderId);
                                finish();
                            }
                            @Override
                            public void NoLckyDrawListener() {
                                ShoppingOrderDetailsActivity.startActivity(mContext, mOrderId);
                                finish();
                            }
                        });
                        if(!mLuckyDrawDialog.isShowing())
                            mLuckyDrawDialog.showDialog();
                    }else{
                        // Moves the stop to the type "0" cell and runs one more lap at the current
                        // speed; because tag is now false, that lap shows the dialog when it
                        // arrives instead of asking again.
                        lunckyPosition = mLunckyPosition;
                        timeCount.cancel();
                        mStart = new TimeCount(timeC * 9, timeC).start();
                        Log.e("lunckyPosition", "onNext: "+lunckyPosition);
                    }
                }
            }
        });
    }
    /**
     * One lap of the light: each tick moves the red highlight forward one cell, and onFinish
     * starts the next lap. It also serves as the dialog listener when a stop shows the dialog
     * without the server check.
     */
    class TimeCount extends CountDownTimer implements LuckyDrawDialog.CommitCilckListener{
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            lightPosition = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i(">>>", "---"+lightPosition);

            // Both checks leave the first tick without a previous cell to clear and keep the index
            // inside the eight cells.
            if(runCount>0){//还在跑圈
                Log.i(">>>", "---最后");
                if(lightPosition>0 && lightPosition<9)
                    viewss.get(lightPosition - 1).setBackground(getResources().getDrawable(R.drawable.lcuky_run_bg1));
                if(lightPosition<8)
                    viewss.get(lightPosition).setBackgroundColor(Color.RED);
            }else if(runCount==0){//最后一圈，停在中奖位置
                Log.i(">>>", "---不最后");
                // Past the stop cell, ticks only advance lightPosition, so the light stays on
                // lunckyPosition until the lap ends.
                if(lightPosition<=lunckyPosition){
                    if(lightPosition>0 && lightPosition<9)
                        viewss.get(lightPosition - 1).setBackground(getResources().getDrawable(R.drawable.lcuky_run_bg1));
                    if(lightPosition<8){
                        if(lightPosition==lunckyPosition){
                            mLunckyresultBean = mResult.get(lunckyPosition);
                            // Only a type "1" prize is confirmed with the server. tag is cleared
                            // once the server answers with code "0" and set again by each tap on
                            // start, so the lap that follows the answer shows the dialog.
                            if(mLunckyresultBean.getType().equals("1") && tag){//实物奖品，向服务器确认是否中奖
                                cancel();

                                // The light keeps circling while the server answers. With runCount
                                // still 0, this lap stops on the same cell again, and if tag is
                                // still true it asks again.
                                TimeCount next = new TimeCount(timeC * 9, timeC);
                                mStart = next.start();
                                inquire(next);
                            }else{//显示抽奖结果
                                // For a type "0" prize, or after the server has cleared tag, the
                                // stop ends in the dialog.
                                if(mLuckyDrawDialog == null){
                                    mLuckyDrawDialog = new LuckyDrawDialog(LuckyDrawActivity.this, mLunckyresultBean.getImg() ,mLunckyresultBean.getText(), mLunckyresultBean.getId(), mLunckyresultBean.getType());
                                    mLuckyDrawDialog.setCilckListener(TimeCount.this);
                                }
                                if(!mLuckyDrawDialog.isShowing())
                                    mLuckyDrawDialog.showDialog();
                            }
                        }
                        viewss.get(lightPosition).setBackgroundColor(Color.RED);
                    }
                }
            }
            // Counts ticks in the lap; 8 means the light has passed every cell.
            lightPosition++;
        }
        @Override
        public void onFinish() {
            Log.i(">>>", "onFinish==" + runCount);
            // The last cell is still red when a lap ends, so it is cleared before the next lap
            // starts from the first cell.
            LinearLayout textView = viewss.get(7);

            if (runCount != 0) {
                textView.setBackground(getResources().getDrawable(R.drawable.lcuky_run_bg1));
                // With timeC starting at 100: laps ending at runCount 8 to 3 stay at 100 ms, the
                // lap started at 2 runs at 300 ms (2400 ms), and the lap started at 1 runs at 500
                // ms (4000 ms).
                if (runCount < 3) {//最后几圈放慢速度
                    timeC = timeC + 200;
                }
                // The decrement comes after start(), but the new lap's ticks read runCount when
                // they run, so the lap started at runCount 1 runs with 0 and stops on the chosen
                // cell. In total, eight moving laps run, then the stopping lap.
                mStart = new TimeCount(timeC * 8, timeC).start();
                runCount--;
            }
            // Only a lap that ran with runCount 0 and ticked across all eight cells reaches this.
            if(runCount==0 && lightPosition==8){
                Log.e("达到要求", "lightPosition>>: "+lightPosition+"runCount>>"+runCount);
                cancel();
            }

        }
        /**
         * Both dialog buttons lead to the same place: the order details for mOrderId, then this
         * screen closes.
         */
        @Override
        public void Listener() {
            ShoppingOrderDetailsActivity.startActivity(mContext, mOrderId);
            finish();
        }
        @Override
        public void NoLckyDrawListener() {
            ShoppingOrderDetailsActivity.startActivity(mContext, mOrderId);
            finish();
        }
    }
    // 返回 [min, max] 之间的随机数
    private int randomNum(int min, int max) {
        // nextInt(max - min + 1) gives 0..max-min; for (0, 7) that is nextInt(8), so 0..7.
        return new Random().nextInt(max - min + 1) + min;
    }
}
