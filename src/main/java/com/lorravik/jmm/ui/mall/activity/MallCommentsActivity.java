/*
 * Lets the user rate one purchased item with stars, text and optional tags, or shows a rating
 * already made. The intent supplies orderId (sent as goodsOrderDetailId), cover_url and
 * goods_evaluate_id. A blank goods_evaluate_id means write mode, which loads the selectable tags;
 * otherwise the stored review is fetched and shown read-only. In write mode the star widget
 * updates score, label clicks build evaluateTagIds, and the submit button works only while the
 * text box is non-blank. A successful submit or lookup fills the page from the reply and switches
 * it to read-only display through setIsClick.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.Star;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.mall.bean.FindEvaluateTagByGoods;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallCommentsActivity extends BaseActivity {
    private LinearLayout layout_1;
    private RelativeLayout layout_2;
    private ImageView image_pic;
    private TextView tv_com;
    private TextView tv_content;
    private Star star;
    private TextView tv_submit;
    private EditText edit;

    /**
     * Star rating sent with the review. It starts at 5 and follows each star change.
     */
    private int score = 5;
    private FlowLayout flowLayout;
    private String orderId;
    /**
     * Selected tag ids, in the order they were chosen. The list is created in initData.
     */
    private ArrayList<String> stringList;
    /**
     * Comma-joined copy of stringList, rebuilt after each tag click.
     */
    private String evaluateTagIds;
    /**
     * Blank means the item has not been reviewed. Label clicks are ignored while it is non-blank.
     */
    private String goods_evaluate_id;
    private String cover_url;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_comments;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("评价");
    }

    @Override
    protected void findViews() {
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        image_pic = (ImageView) findViewById(R.id.image_pic);
        tv_com = (TextView) findViewById(R.id.tv_com);
        tv_content = (TextView) findViewById(R.id.tv_content);
        star = (Star) findViewById(R.id.star);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        edit = (EditText) findViewById(R.id.edit);
        flowLayout = findViewById(R.id.flow);
        edit.addTextChangedListener(watcher);
        isBut();
        orderId = getIntent().getStringExtra("orderId");
        goods_evaluate_id = getIntent().getStringExtra("goods_evaluate_id");
        cover_url = getIntent().getStringExtra("cover_url");
        star.setStarChangeLister(new Star.OnStarChangeListener() {
            @Override
            public void onStarChange(int index) {
                score = index;
                isBut();
            }
        });
        // Shows the default score of 5 on the widget.
        star.setMark(score);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_goods_evaluate(orderId);
            }
        });
        // setOnClickListener makes the view clickable again
        isBut();

    }

    @Override
    protected void initData() {
        stringList = new ArrayList<>();
        // Relies on findViews having already read the intent extras. Write mode shows the cover
        // from the intent at once, while read mode takes the cover from the lookup reply.
        if (StringUtil.isBlank(goods_evaluate_id)){
            find_evaluate_tag_by_goods(orderId);
            ImageLoaderUtils.loadUrl(mContext,cover_url,image_pic);
        }else {
            look_goods_evaluate(orderId);
        }
    }

    /**
     * Enables the submit button only for non-blank text, with a lighter background while disabled.
     * setClickable(false) makes the view ignore clicks even though a listener is set.
     */
    private void isBut() {
        if (!StringUtil.isBlank(edit.getText().toString())) {
            tv_submit.setBackgroundResource(R.drawable.maincolor_btn_bg);
            tv_submit.setClickable(true);
        } else {
            tv_submit.setBackgroundResource(R.drawable.maincolor80_btn_bg);
            tv_submit.setClickable(false);
        }
    }

    /**
     * Sends the text and the score as a string, plus the tag ids only if any are selected. The
     * reply has the same shape as a lookup, so on success it is rendered the same way and the page
     * is locked. EventBus keeps the two sticky RefreshEvents, so subscribers registered later
     * still receive them.
     */
    private void submit_goods_evaluate(String id) {
        HashMap map = new HashMap();
        map.put("goodsOrderDetailId", id);
        map.put("content", edit.getText().toString());
        if (!StringUtil.isBlank(evaluateTagIds)){
            map.put("evaluateTagIds", evaluateTagIds);
        }
        map.put("score", score + "");
        NovateUtils.getInstance().Post(mContext, Url.submit_goods_evaluate.getUrl(), map,
                new NovateUtils.setRequestReturn<FindEvaluateTagByGoods>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(FindEvaluateTagByGoods findEvaluateTagByGoods) {
                        if (findEvaluateTagByGoods != null) {
                            if (findEvaluateTagByGoods.getCode().equals("0")) {
                                setFlow(findEvaluateTagByGoods.getResult().getEvaluateTagList());
                                setData(findEvaluateTagByGoods.getResult());
                                setIsClick();
                                EventBus.getDefault().postSticky(new RefreshEvent("3"));
                                EventBus.getDefault().postSticky(new RefreshEvent("4"));
                            } else {
                                ToastUtils.Toast(mContext, findEvaluateTagByGoods.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * A non-empty list replaces all labels. An empty list only hides the row.
     */
    private void setFlow(List<FindEvaluateTagByGoods.ResultBean.EvaluateTagListBean> list) {
        if (list.size() > 0) {
            flowLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                TextView textView = buildLabel(list.get(i));
                flowLayout.addView(textView);
            }
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);

        }
    }

    private void setData(FindEvaluateTagByGoods.ResultBean result) {
        ImageLoaderUtils.loadUrl(mContext,result.getCover_url(),image_pic);
        star.setMark(result.getScore());
        tv_content.setText(result.getContent());
        goods_evaluate_id = result.getContent();
    }

    /**
     * A touch listener that returns true consumes every touch, so the star rating can no longer
     * change. The editor and layout_2 are hidden, and layout_1 and the saved text are shown.
     */
    private void setIsClick() {
        star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        edit.setVisibility(View.GONE);
        layout_2.setVisibility(View.GONE);
        layout_1.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.VISIBLE);
    }


    /**
     * Each label starts unselected. A click toggles it only while goods_evaluate_id is blank, so
     * labels shown for a saved review do not react.
     */
    private TextView buildLabel(final FindEvaluateTagByGoods.ResultBean.EvaluateTagListBean item) {
        final TextView textView = new TextView(mContext);
        textView.setText(item.getEvaluate_tag_name());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setPadding((int) dpToPx(15), (int) dpToPx(10), (int) dpToPx(15), (int) dpToPx(10));
        textView.setBackgroundResource(R.drawable.text_round_br_hui);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isBlank(goods_evaluate_id)){
                    isListId(item,textView);
                }

            }
        });
        return textView;
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void isListId(FindEvaluateTagByGoods.ResultBean.EvaluateTagListBean id,TextView textView) {
        // Toggles by tag id: a selected tag is removed and greyed, and an unselected one is added
        // and coloured. Example: choosing "a" then "b" gives "a,b"; deselecting "a" then gives
        // "b".
        if (stringList.contains(id.getEvaluate_tag_id())) {
            textView.setBackgroundResource(R.drawable.text_round_br_hui);
            textView.setTextColor(getResources().getColor(R.color.black));
            stringList.remove(id.getEvaluate_tag_id());
        } else {
            stringList.add(id.getEvaluate_tag_id());
            textView.setBackgroundResource(R.drawable.text_round_br);
            textView.setTextColor(getResources().getColor(R.color.mainColor));
        }
        StringBuffer sf = new StringBuffer();
        for (int i = 0; i < stringList.size(); i++) {
            // The buffer is still blank only before the first id, so a comma goes before every id
            // except the first.
            if (StringUtil.isBlank(sf.toString())) {
                sf.append(stringList.get(i));
            } else {
                sf.append(",");
                sf.append(stringList.get(i));
            }
        }
        evaluateTagIds = sf.toString();
    }

    /**
     * Fetches the saved review for this item and shows its tags, cover, score and text read-only.
     */
    private void look_goods_evaluate(String id) {
        HashMap map = new HashMap();
        map.put("goodsOrderDetailId", id);
        NovateUtils.getInstance().Post(mContext, Url.look_goods_evaluate.getUrl(), map,
                new NovateUtils.setRequestReturn<FindEvaluateTagByGoods>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(FindEvaluateTagByGoods findEvaluateTagByGoods) {
                        if (findEvaluateTagByGoods != null) {
                            if (findEvaluateTagByGoods.getCode().equals("0")) {
                                setFlow(findEvaluateTagByGoods.getResult().getEvaluateTagList());
                                setData(findEvaluateTagByGoods.getResult());
                                setIsClick();
                            } else {
                                ToastUtils.Toast(mContext, findEvaluateTagByGoods.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Loads only the tags available for this item; the cover and the editor stay as write mode set
     * them.
     */
    private void find_evaluate_tag_by_goods(String id) {
        HashMap map = new HashMap();
        map.put("goodsOrderDetailId", id);
        NovateUtils.getInstance().Post(mContext, Url.find_evaluate_tag_by_goods.getUrl(), map,
                new NovateUtils.setRequestReturn<FindEvaluateTagByGoods>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(FindEvaluateTagByGoods findEvaluateTagByGoods) {
                        if (findEvaluateTagByGoods != null) {
                            if (findEvaluateTagByGoods.getCode().equals("0")) {
                                setFlow(findEvaluateTagByGoods.getResult().getEvaluateTagList());
                            } else {
                                ToastUtils.Toast(mContext, findEvaluateTagByGoods.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Re-checks the submit button on every text change. Field initialisers run during
     * construction, so the watcher already exists when findViews registers it.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isBut();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
