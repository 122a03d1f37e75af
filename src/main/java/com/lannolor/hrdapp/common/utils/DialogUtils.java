/*
 * Shows one confirmation dialog at a time, built from the dialog_alert layout with a title, a
 * message and up to two buttons. showAlert first dismisses whatever dialog the static
 * confirmDialog holds. It then creates, shows and initialises a new ConfirmDialog and stores it
 * there, so a newer alert replaces an older one. Each button closes the dialog before calling the
 * listener given for it.
 */
package com.lannolor.hrdapp.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannolor.hrdapp.R;

public class DialogUtils {

    /**
     * An AlertDialog whose window content is replaced by a custom layout. Its two listeners are
     * kept in fields so the click handlers set up in init can reach them.
     */
    private static class ConfirmDialog extends AlertDialog {

        private DialogInterface.OnClickListener positiveListener = null;

        private DialogInterface.OnClickListener negativeListener = null;

        public ConfirmDialog(Context context) {
            super(context);
        }

        public void init(String title, String message,
                         OnClickListener positiveListener, String positiveText, OnClickListener negativeListener,
                         String negativeText, int gravity) {

            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
            // Not cancelable, so back presses and outside touches do not close it; only the
            // buttons do.
            this.setCancelable(false);
            this.getWindow().setContentView(R.layout.dialog_alert);

            TextView tvTitle = (TextView) this.getWindow().findViewById(
                    R.id.tv_title);
            tvTitle.setText(title);
            TextView contentView = (TextView) this.getWindow().findViewById(
                    R.id.tv_content);
            contentView.setText(message);
            contentView.setGravity(gravity);
            // An empty button text leaves that button as the layout defines it. The cancel button
            // is also made visible only when a negative listener is given.
            if (!StringUtils.isEmpty(positiveText)) {
                ((Button) this.getWindow().findViewById(R.id.btn_ok))
                        .setText(positiveText);
                this.getWindow().findViewById(R.id.btn_ok)
                        .setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(negativeText)) {
                ((Button) this.getWindow().findViewById(R.id.btn_cancel))
                        .setText(negativeText);
                if (negativeListener != null) {
                    this.getWindow().findViewById(R.id.btn_cancel)
                            .setVisibility(View.VISIBLE);
                }
            }

            this.getWindow().findViewById(R.id.btn_ok)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog closes first, and then the listener receives this dialog
                            // with BUTTON_POSITIVE. With a null listener the button only closes
                            // the dialog.
                            dismiss();
                            if (null != ConfirmDialog.this.positiveListener) {
                                ConfirmDialog.this.positiveListener.onClick(
                                        ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });

            this.getWindow().findViewById(R.id.btn_cancel)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Same order for the cancel button, which reports BUTTON_NEGATIVE.
                            dismiss();
                            if (null != ConfirmDialog.this.negativeListener) {
                                ConfirmDialog.this.negativeListener.onClick(
                                        ConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
        }

    }

    /**
     * The dialog currently shown through showAlert, or null once dismissAlert has run.
     */
    private static ConfirmDialog confirmDialog = null;

    /**
     * 信息对话框（唯一）(两个按钮，居中信息，有标题)
     *
     * @param context
     * @param title
     * @param message
     * @param positiveListener
     * @param negativeListener
     */
    public static AlertDialog showAlert(Context context, String title,
                                        String message, DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        // Uses the fixed button texts "确定" and "取消" and centred message text.
        return showAlert(context, title, message, positiveListener, "确定",
                negativeListener, "取消", Gravity.CENTER);
    }

    /**
     * 信息对话框（唯一）(两个按钮，指定信息对齐方式，有标题)
     *
     * @param context
     * @param title
     * @param message
     * @param positiveListener
     * @param negativeListener
     */
    public static AlertDialog showAlert(Context context, String title,
                                        String message, DialogInterface.OnClickListener positiveListener,
                                        String positiveText, DialogInterface.OnClickListener negativeListener,
                                        String negativeText, int gravity) {
        dismissAlert();
        confirmDialog = new ConfirmDialog(context);
        // show runs before init, so init's setContentView and findViewById act on a window the
        // dialog has already created and set up.
        confirmDialog.show();
        confirmDialog.init(title, message, positiveListener, positiveText,
                negativeListener, negativeText, gravity);
        return confirmDialog;
    }

    /**
     * 关闭当前对话框
     */
    public static void dismissAlert() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        // Cleared even when no dialog was showing, so the next showAlert starts with no dialog
        // stored.
        confirmDialog = null;
    }

    private static Dialog dialog = null;
    private static TextView messageView = null;

}
