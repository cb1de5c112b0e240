/*
 * A full-screen dialog that collects one piece of text, raises the soft keyboard when shown and
 * closes itself once the keyboard goes away. The constructor inflates the layout and registers the
 * dialog as its own text watcher, click handler and show listener. show() focuses the field and
 * posts the keyboard request, and onStart() registers a keyboard-height listener 400 ms later that
 * dismisses the dialog when the reported height is 200 or less. Send hands the trimmed text and
 * the setTempParam value to the listener without dismissing or clearing, so callers decide what
 * happens next.
 */
package com.calsaren.combase.config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsaren.combase.R;
import com.calsaren.combase.ui.widget.text.RoundBaseTextView;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.common.ToastUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.Objects;

/**
 * @description:文本输入
 */
public class InputCommentDialog extends Dialog
        implements DialogInterface.OnShowListener, TextWatcher
        , View.OnClickListener {

    private ConstraintLayout clContainer;
    private EditText etContent;
    private RoundBaseTextView btnSend;
    private View viewBottom;

    private OnInputCommentListener mListener;

    /**
     * Value supplied by the caller and passed back unchanged with every send; it stays null until
     * setTempParam is called.
     */
    private String mTempParam;

    public InputCommentDialog(Context context) {
        super(context, R.style.DialogFullScreen);
        // An empty ColorDrawable makes the window background transparent, so only the inflated
        // layout is visible; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable());
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_comment_edittext_pop, null, false);
        clContainer =  contentView.findViewById(R.id.cl_comment_input);
        viewBottom =  contentView.findViewById(R.id.view_input_comment_bottom);
        etContent = contentView.findViewById(R.id.et_input_comment);
        btnSend =  contentView.findViewById(R.id.tv_input_comment_send);

        etContent.addTextChangedListener(this);
        setContentView(contentView);
        clContainer.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // The root view also routes clicks here; those reach the else branch of onClick and
        // dismiss, while the container's own listener absorbs taps inside the input area.
        contentView.setOnClickListener(this);
        setOnShowListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, keeping the input row above
        // it.
        this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void dismiss() {
        // Focusability is switched off before the keyboard is hidden; show() switches both flags
        // back on, so a reused dialog is editable again.
        etContent.setFocusable(false);
        etContent.setFocusableInTouchMode(false);
        KeyboardUtils.hideSoftInput(getWindow());
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        // The keyboard request is posted to run after the work already queued on the field's
        // thread, rather than being made immediately after super.show().
        etContent.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 延迟注册软键盘监听，键盘收起时关闭对话框
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                // If the dialog was closed within the 400 ms, no listener is registered for a
                // window that is no longer shown.
                if (!InputCommentDialog.this.isShowing()) {
                    return;
                }
                KeyboardUtils.registerSoftInputChangedListener(getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
                    @Override
                    public void onSoftInputChanged(int height) {
                        LogUtils.i("onSoftInputChanged " + height);
                        // For example, a height of 800 only logs, while 0 or 150 logs and
                        // dismisses the dialog if it is still showing.
                        if (height > 200) {
                            LogUtils.i("软键盘显示");
                        } else {
                            LogUtils.i("软键盘隐藏");
                            if (InputCommentDialog.this.isShowing()) {
                                InputCommentDialog.this.dismiss();
                            }
                        }
                    }
                });
            }
        }, 400);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering pairs with the delayed registration in onStart; a stop before the delay
        // ends is covered by the isShowing check there.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_comment_input) {
            return;
        } else if (v.getId() == R.id.tv_input_comment_send) {
            String content = etContent.getText().toString().trim();
            // Because of trim, input such as "   " counts as empty and shows the prompt toast
            // instead of sending.
            if (content.length() == 0) {
                ToastUtils.showShort("请输入内容");
                return;
            } else {
                // With no listener set, valid text is dropped silently and the dialog stays open.
                if(mListener!=null){
                    mListener.onInputCommentListener(content,mTempParam);
                }
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The colour follows the untrimmed text, so whitespace alone shows the active colour even
        // though send still rejects it.
        if (ObjectUtils.isNotEmpty(s.toString())) {
            btnSend.setTextColor(ColorUtils.getColor(R.color.color_01B7DE));
            btnSend.setStrokeColor(ColorUtils.getColor(R.color.color_01B7DE));
        } else {
            btnSend.setTextColor(ColorUtils.getColor(R.color.text_base_002D36_20));
            btnSend.setStrokeColor(ColorUtils.getColor(R.color.text_base_002D36_20));
        }
    }

    public void setTempParam(String tempParam) {
        mTempParam = tempParam;
    }

    /**
     * Setting empty text fires afterTextChanged, which returns the send button to its inactive
     * colour.
     */
    public void onClearInputContent() {
        if(etContent!=null){
            etContent.setText("");
        }
    }

    /**
     * Receives the trimmed, non-empty input and the temp param, which may be null.
     */
    public interface OnInputCommentListener{
        void onInputCommentListener(String inputContent,String tempParams);
    }

    public void setListener(OnInputCommentListener listener) {
        mListener = listener;
    }

}
