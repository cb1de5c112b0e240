// Stand-in for mmDialog's MMAlertDialog (com.github.mamumu:mmDialog, not served by any registry
// here): a two-button alert built on android.app.AlertDialog. Only the member the app calls.
package com.mumu.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MMAlertDialog {

    /**
     * Shows a title, a message, a cancel and an OK button; the listeners get the button press.
     *
     * @param isCancelable whether back / a touch outside closes it
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String cancelText, String okText, boolean isCancelable,
                                         DialogInterface.OnClickListener onCancel,
                                         DialogInterface.OnClickListener onOk) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, onCancel)
                .setPositiveButton(okText, onOk)
                .setCancelable(isCancelable)
                .create();
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
        return dialog;
    }
}
