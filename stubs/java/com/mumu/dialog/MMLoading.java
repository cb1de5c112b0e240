// Stand-in for mmDialog's MMLoading (com.github.mamumu:mmDialog, not served by any registry here):
// a loading dialog with a spinner and a message; show()/dismiss() come from Dialog.
package com.mumu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a titleless dialog showing a padded horizontal row with a spinner, plus a text label only
 * when the message is non-empty; both cancel flags default to true and take effect in create().
 */
public class MMLoading extends Dialog {

    private MMLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private boolean mCancelable = true;
        private boolean mCancelOutside = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.mCancelOutside = cancelOutside;
            return this;
        }

        public MMLoading create() {
            MMLoading loading = new MMLoading(mContext);
            int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER_VERTICAL);
            box.setPadding(padding, padding, padding, padding);
            box.addView(new ProgressBar(mContext));
            if (mMessage != null && !mMessage.isEmpty()) {
                TextView text = new TextView(mContext);
                text.setText(mMessage);
                text.setPadding(padding / 2, 0, 0, 0);
                box.addView(text);
            }
            loading.setContentView(box);
            loading.setCancelable(mCancelable);
            loading.setCanceledOnTouchOutside(mCancelOutside);
            return loading;
        }
    }
}
