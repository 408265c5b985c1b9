/*
 * Collects a written problem description plus photos and submits them through a presenter, under a
 * title received from the launching screen. The static startActivity puts the title in the
 * "questionTitle" extra, and initView reads it back. Pressing submit opens a wait dialog and hands
 * the title, the trimmed text and the image list to the presenter; its commitSuccess or commitFail
 * callback closes that dialog. Photos arrive through a picker popup that feeds imageSelectView,
 * and tapping a thumbnail opens PhotoListActivity on a copy of the list.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.home.presenter.QuestionComplaintContract;
import com.lorravik.jmm.ui.home.presenter.QuestionComplaintPresenter;
import com.lorravik.jmm.widget.WaitDialog;
import com.ruffian.library.widget.RTextView;
import com.utils.BarUtil;
import com.utils.InputComplateValite;
import com.utils.imageselect.ImageSelectView;

import java.util.ArrayList;

public class QuestionComplaintActivity extends Activity implements View.OnClickListener, QuestionComplaintContract.View {

    private ImageSelectView imageSelectView;
    private EditText problemDesc;
    private RTextView submitRequest;
    private InputComplateValite valite;
    private String questionTitle;
    private TakingPicturesPopupWindow selectPicWayDialog;
    private QuestionComplaintContract.Presenter presenter;
    /**
     * A new dialog replaces this one on each submit press, and the commit callbacks dismiss
     * whichever instance is stored here.
     */
    private WaitDialog waitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_question_complaint);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        initView();
        // The popup is built after initView, so imageSelectView already exists when its camera
        // callback appends a returned URI; a limit of 9 is passed to it.
        selectPicWayDialog = new TakingPicturesPopupWindow(this);
        selectPicWayDialog.setMax(9);
        selectPicWayDialog.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String uri) {
                imageSelectView.addImage(uri);
            }
        });
        imageSelectView.setOnItemClickLisenter(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionComplaintActivity.this, PhotoListActivity.class);
                intent.putExtra("position", position);
                // Copies the images into a fresh ArrayList because putStringArrayListExtra takes
                // only an ArrayList; position is the index tapped in the grid.
                ArrayList<String> list = new ArrayList<>();
                for (String s : imageSelectView.getImageList()) {
                    list.add(s);
                }
                intent.putStringArrayListExtra("data", list);
                startActivity(intent);
            }
        });
        presenter = new QuestionComplaintPresenter(this);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        problemDesc = (EditText) findViewById(R.id.problemDesc);
        imageSelectView = (ImageSelectView) findViewById(R.id.imageSelectView);
        submitRequest = (RTextView) findViewById(R.id.submitRequest);
        submitRequest.setOnClickListener(this);
        // selectViewLisenter is an instance field initialised before onCreate runs, so it is
        // already non-null here.
        imageSelectView.setSelectViewLisenter(selectViewLisenter);
        findViewById(R.id.rootView).setOnClickListener(this);
        findViewById(R.id.questionDes).setOnClickListener(this);
        valite = new InputComplateValite();
        // The validator gets the description field and the image grid as inputs, and the submit
        // button as the view whose state it changes.
        valite.addEditText(problemDesc).addGridView(imageSelectView.getGridViewChild()).addStateChangeView(submitRequest);
        Intent intent = getIntent();
        // questionTitle stays null when no extra is present, and that null is passed on to
        // presenter.commit.
        if (intent != null) {
            questionTitle = intent.getStringExtra("questionTitle");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.questionDes:
            case R.id.rootView:
                hideKeyBoard();
                break;
            case R.id.submitRequest:
                waitDialog = new WaitDialog(this);
                waitDialog.show();
                // The wait dialog stays up until the presenter calls commitSuccess or commitFail.
                presenter.commit(questionTitle,problemDesc.getText().toString().trim(),imageSelectView.getImageList());
                break;

        }
    }

    public static void startActivity(Context context, String questionTitle) {
        Intent intent = new Intent(context, QuestionComplaintActivity.class);
        intent.putExtra("questionTitle", questionTitle);
        context.startActivity(intent);
    }

    private void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the description field's window token, and is skipped when the input method
        // manager reports no active input.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(problemDesc.getWindowToken(), 0);
        }
    }

    private ImageSelectView.ImageSelectViewLisenter selectViewLisenter = new ImageSelectView.ImageSelectViewLisenter() {
        @Override
        public void onAddClicked(int index) {
            hideKeyBoard();
            // The cast assumes getImageList returns an ArrayList, since another List type would
            // throw ClassCastException; the current list is given to the popup before it is shown
            // against imageSelectView.
            selectPicWayDialog.setList((ArrayList<String>) imageSelectView.getImageList());
            selectPicWayDialog.show(imageSelectView,false);
        }

        @Override
        public void onSetPhotoResouce(ImageView photo, String path, boolean isRequest) {
            // When isRequest is set, any earlier Glide request on this ImageView is cleared first,
            // so a reused view does not finish loading an old path over the new one.
            if (isRequest) {
                Glide.clear(photo);
            }
            Glide.with(QuestionComplaintActivity.this)
                    .load(path)
                    .into(photo);
        }

        @Override
        public void cancleLoadImg(ImageView photo) {
            Glide.clear(photo);
        }
    };

    @Override
    public void setPresenter(QuestionComplaintContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void commitSuccess() {
        waitDialog.dismiss();
        Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void commitFail(String message) {
        // On failure the screen stays open with the server message shown, so the user can submit
        // again.
        waitDialog.dismiss();
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }
}
