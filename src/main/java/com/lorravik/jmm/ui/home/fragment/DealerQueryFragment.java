/*
 * Searches for a dealer by the mobile number or ID card text the user types, then shows the card
 * image that comes back. Both the keyboard action and the search button check the text, pass the
 * box to LoginCheck's input method helper and call getData. getData posts the query and either
 * loads the image into imageView or shows a not-found dialog. A text watcher keeps the button's
 * look and clickability in step with whether the box is blank.
 */
package com.lorravik.jmm.ui.home.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseFragment;
import com.lorravik.jmm.ui.home.activity.AuthorizationQueryctivity;
import com.lorravik.jmm.ui.home.bean.DealerSearch;
import com.lorravik.jmm.widget.ClearEditText;

import java.util.HashMap;

/**
 * Describe: 经销商查询
 */
public class DealerQueryFragment extends BaseFragment {
    private ClearEditText ed_search;
    private TextView tv_search;
    /**
     * Shows the most recent card found; it is not cleared when a later search finds nothing, so
     * the earlier image stays on screen.
     */
    private ImageView imageView;

    public static DealerQueryFragment getInstance() {
        return new DealerQueryFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        ed_search = (ClearEditText) view.findViewById(R.id.ed_search);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // LoginCheck is called before any check, so it runs even for a blank or throttled
                // submission.
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_search);
                if (StringUtil.isBlank(textView.getText().toString())) {
                    ToastUtils.Toast(mContext, "请输入要搜索的内容");
                    // Returning false leaves the editor action unconsumed, so the system's default
                    // handling still runs; true is returned only when a search is actually sent.
                    return false;
                } else {
                    // Unlike the button path, this path checks for blank text before the
                    // double-click guard, so a blank submit always shows the toast.
                    if (!ButtonUtils.isFastDoubleClick()) {
                        getData(ed_search.getText().toString());
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button path applies the double-click guard first, so a fast second tap is
                // ignored before any blank check or LoginCheck call.
                if (!ButtonUtils.isFastDoubleClick()) {
                    LoginCheck.getInstance().getInputMethodManager(mContext, ed_search);
                    if (StringUtil.isBlank(ed_search.getText().toString())) {
                        ToastUtils.Toast(mContext, "请输入要搜索的内容");
                    } else {
                        getData(ed_search.getText().toString());
                    }
                }
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBut();
            }
        });
        setBut();
    }

    private void getData(String text) {
        HashMap<String, Object> params = new HashMap<>();
        // The typed text goes unchanged into the single key mobileOrIdCard, so that one key
        // carries either kind of value.
        params.put("mobileOrIdCard", text);
        NovateUtils.getInstance().Post(mContext, Url.dealer_search.getUrl(), params,
                new NovateUtils.setRequestReturn<DealerSearch>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(DealerSearch dealerSearch) {
                        if (dealerSearch != null) {
                            if (dealerSearch.getCode().equals("0")) {
                                String image = dealerSearch.getResult().getPersonal_card_path();
                                // A success code with a blank personal_card_path counts as no
                                // match, and opens a dialog with no cancel option instead of
                                // loading an image.
                                if (StringUtil.isBlank(image)) {
                                    new PromptDialogNoCancle(mContext, "未找到您查询的经销商", null).showDialog();
                                } else {
                                    ImageLoaderUtils.loadUrl(mContext, image, imageView);
                                }
                            } else {
                                ToastUtils.Toast(mContext, dealerSearch.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Blank text gives the faded maincolor80 background and a non-clickable button, while any
     * non-blank text gives the full maincolor background and re-enables it. It is also called once
     * at setup, so the button starts disabled while the box is empty.
     */
    private void setBut() {
        if (StringUtil.isBlank(ed_search.getText().toString())) {
            tv_search.setBackgroundResource(R.drawable.maincolor80_btn_bg);
            tv_search.setClickable(false);
        } else {
            tv_search.setBackgroundResource(R.drawable.maincolor_btn_bg);
            tv_search.setClickable(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When this page becomes visible, the host activity's static right-hand image is hidden
        // and disabled; this method does not restore it when the page is hidden again.
        if (isVisibleToUser) {
            if (AuthorizationQueryctivity.img_right != null) {
                AuthorizationQueryctivity.img_right.setVisibility(View.INVISIBLE);
                AuthorizationQueryctivity.img_right.setEnabled(false);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dealer_query, container, false);
    }
}
