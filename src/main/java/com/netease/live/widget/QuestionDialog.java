/*
 * A title-less dialog with a text input and OK and cancel buttons. OK passes the trimmed input to
 * the listener given at construction and leaves the dialog open. Cancel dismisses it. The views
 * are looked up in onCreate, so the input field exists only after the dialog has been shown.
 */
package com.netease.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.netease.live.R;

/**
 * Asks for the question that goes with a question gift. OK hands the typed text (trimmed) to the
 * listener, which closes the dialog itself; cancel just closes it.
 */
public class QuestionDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed at construction. onClick calls it without a null check, so it must be non-null by the
     * time OK is tapped.
     */
    private final QuestionDialogLisenter lisenter;

    private EditText questionInput;

    public QuestionDialog(Context context, QuestionDialogLisenter lisenter) {
        super(context);
        this.lisenter = lisenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_question_dialog);
        questionInput = (EditText) findViewById(R.id.live_question_input);
        findViewById(R.id.live_question_ok).setOnClickListener(this);
        findViewById(R.id.live_question_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_question_ok) {
            // Input made only of spaces reaches the listener as an empty string. Nothing here
            // rejects it.
            lisenter.onOkClicked(questionInput.getText().toString().trim());
        } else if (id == R.id.live_question_cancel) {
            dismiss();
        }
    }

    public interface QuestionDialogLisenter {
        void onOkClicked(String question);
    }
}
