/*
 * Confirmation screen after a question is submitted. It opens the question detail page after about
 * three seconds unless the user acts first. A main-looper handler counts the wait in one-second
 * steps, and both buttons and onDestroy clear its pending messages so the page does not fire
 * later. The detail button jumps to the detail page at once; the photo button starts another app's
 * main activity and posts a bus event.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;

public class QuestionCommitCallBackActivity extends BaseCommonActivity {
    /**
     * Countdown driven by the message "what" value: 0 is sent at start and each step schedules
     * what + 1000 one second later. Trace: 0 at 0 s, 1000 at 1 s, 2000 at 2 s, 3000 at 3 s, which
     * opens the detail page.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3000) {
                enterQADetailPage();
            } else {
                mHandler.sendEmptyMessageDelayed(msg.what + 1000, 1000);
            }
        }
    };
    private String mQAId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_commit_callback;
    }

    private void enterQADetailPage() {
        // Cancels any pending step so a button press and the timer cannot both open the detail
        // page.
        mHandler.removeCallbacksAndMessages(null);
        Bundle bundle = new Bundle();
        bundle.putInt("enter_base_type", 16777218);
        bundle.putString("param", mQAId);
        // Starts the detail page with the stored question id, then finishes, so this screen is not
        // on the back stack.
        ActivityUtils.startActivity(bundle, QuestionDetailActivity.class);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        mQAId = getIntent().getStringExtra("param");
        // Starts the countdown immediately; mQAId must be read first because enterQADetailPage
        // passes it on.
        mHandler.sendEmptyMessage(0);
    }

    @OnClick({R2.id.tv_qa_callback_detail, R2.id.tv_qa_callback_photo})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_qa_callback_detail) {
            enterQADetailPage();
        } else if (id == R.id.tv_qa_callback_photo) {
            // Stops the countdown but does not finish this activity, so it remains below the
            // launched activity.
            mHandler.removeCallbacksAndMessages(null);
            ActivityUtils.startActivity("com.renvovo.akn.farm",
                    "com.renvovo.akn.farm.ui.common.MainActivity");
            BusUtils.post("TagMainBase",
                    new CommonBaseEventBean("base_param"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears pending steps before teardown so a delayed message cannot open the detail page
        // after this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this page
    }
}
