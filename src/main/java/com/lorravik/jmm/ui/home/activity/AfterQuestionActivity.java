/*
 * Collects an after-sales request (a tracking number, a license key, a problem description and up
 * to nine photos) and hands it to an AfterQuestionContract presenter. afterQuestionPresenter is
 * only assigned in setPresenter, so the AfterQuestionPresenter constructor must call that back
 * before submit is used. A non-cancelable WaitDialog stays up from submit until commitSuccess or
 * commitFail dismisses it. InputComplateValite receives the three fields, the photo grid and the
 * submit button as its state-change view.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.utils.RLog;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.home.presenter.AfterQuestionContract;
import com.lorravik.jmm.ui.home.presenter.AfterQuestionPresenter;
import com.lorravik.jmm.widget.WaitDialog;
import com.ruffian.library.widget.RTextView;
import com.utils.BarUtil;
import com.utils.InputComplateValite;
import com.utils.imageselect.ImageSelectView;

import java.util.ArrayList;

public class AfterQuestionActivity extends Activity implements View.OnClickListener, AfterQuestionContract.View {

    private EditText expressId, licenseKey, problemDesc;
    private ImageSelectView imageSelectView;
    private RTextView submitRequest;

    private InputComplateValite inputValite;
    private TakingPicturesPopupWindow selectPicWayDialog;

    private AfterQuestionContract.Presenter afterQuestionPresenter;
    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afterquestion);
        BarUtil.setColor(this, 0xFFFFFFFF, 0);//设置颜色+透明度
        BarUtil.setLightMode(this);
        RLog.e("Activity", "This is ------->" + this.getClass().getSimpleName());
        initView();
        // The popup is capped at 9 images, and each picture path it returns is appended to the
        // grid through onReturnPicture.
        selectPicWayDialog = new TakingPicturesPopupWindow(this);
        selectPicWayDialog.setMax(9);
        selectPicWayDialog.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String path) {
                imageSelectView.addImage(path);
            }
        });
        // The new presenter is not kept here; the field is only filled through setPresenter.
        new AfterQuestionPresenter(this);

        // Tapping a thumbnail opens PhotoListActivity with the tapped index and a copy of every
        // current image path, packed into an ArrayList because putStringArrayListExtra requires
        // that type.
        imageSelectView.setOnItemClickLisenter(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AfterQuestionActivity.this, PhotoListActivity.class);
                intent.putExtra("position", position);
                ArrayList<String> data = new ArrayList<String>();
                for (String str : imageSelectView.getImageList()) {
                    data.add(str);
                }
                intent.putStringArrayListExtra("data", data);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        findViewById(R.id.rootView).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        expressId = (EditText) findViewById(R.id.expressId);
        licenseKey = (EditText) findViewById(R.id.licenseKey);
        problemDesc = (EditText) findViewById(R.id.problemDesc);
        imageSelectView = (ImageSelectView) findViewById(R.id.imageSelectView);
        submitRequest = (RTextView) findViewById(R.id.submitRequest);
        imageSelectView.setSelectViewLisenter(selectViewLisenter);

        findViewById(R.id.orderLayout).setOnClickListener(this);
        findViewById(R.id.questionDescLayout).setOnClickListener(this);
        submitRequest.setOnClickListener(this);

        inputValite = new InputComplateValite();
        inputValite.addEditText(expressId).addEditText(licenseKey).addEditText(problemDesc).addGridView(imageSelectView.getGridViewChild()).addStateChangeView(submitRequest);

    }

    @Override
    protected void onStart() {
        super.onStart();
        expressId.requestFocus();
    }

    private ImageSelectView.ImageSelectViewLisenter selectViewLisenter = new ImageSelectView.ImageSelectViewLisenter() {

        @Override
        public void onAddClicked(int position) {
            // The popup receives the current image list before it is shown, anchored to the grid
            // view.
            selectPicWayDialog.setList((ArrayList<String>) imageSelectView.getImageList());
            selectPicWayDialog.show(imageSelectView, false);

        }

        @Override
        public void onSetPhotoResouce(ImageView imgView, String imgPath, boolean isLoading) {
            // When a reused cell is still loading, its pending Glide request is cleared first, so
            // an older image cannot land in it after the new path is set.
            if (isLoading)
                Glide.clear(imgView);
            Glide.with(AfterQuestionActivity.this).load(imgPath).into(imgView);
        }

        @Override
        public void cancleLoadImg(ImageView imgView) {
            Glide.clear(imgView);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.orderLayout:
            // Taps on either layout container or on the root close the soft keyboard.
            case R.id.questionDescLayout:
            case R.id.rootView:
                hideKeyBoard();
                break;
            case R.id.submitRequest:
                // A new dialog is made for each submit. commitSuccess and commitFail dismiss it,
                // so they assume a submit has already happened.
                waitDialog = new WaitDialog(this);
                waitDialog.setCancelable(false);
                waitDialog.show();
                // The text values are trimmed before being sent; the image list is passed as it
                // stands.
                afterQuestionPresenter.commit(expressId.getText().toString().trim(), licenseKey.getText().toString().trim(), problemDesc.getText().toString().trim(), imageSelectView.getImageList());
                break;

        }
    }

    private void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using expressId's window token, which belongs to the same window
        // as the other fields.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(expressId.getWindowToken(), 0);  //隐藏键盘
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AfterQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(AfterQuestionContract.Presenter Presenter) {
        this.afterQuestionPresenter = Presenter;
    }

    @Override
    public void commitSuccess() {
        // The screen is finished before the toast is shown; a toast still appears after its
        // activity finishes.
        waitDialog.dismiss();
        finish();
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commitFail(String msg) {
        waitDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
