/*
 * A confirm dialog with an optional title, message and two buttons. The Builder stores each
 * setting and applies it only in create(), so the setters may be called in any order before it.
 * When a back-key listener is set, that listener replaces the dialog's own back handling.
 */
package com.cydetec.common.vr.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * A confirm dialog with a title, a message and two buttons, built with its Builder.
 */
public class WarnConfirmDialog extends AlertDialog {

    private WarnConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * Both flags start false, so a title or message set without also calling its visibility
         * setter with true is never shown.
         */
        private boolean mTitleVisible;
        private boolean mMessageVisible;
        private String mNegativeText;
        private String mPositiveText;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mBackKeyListener;
        /**
         * Unlike the other settings, this one defaults to true, so the dialog can be cancelled
         * unless setCancelable(false) is called.
         */
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleVisibility(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessageVisibility(boolean visible) {
            mMessageVisible = visible;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /**
         * Called instead of the default handling when the back key is pressed.
         */
        public Builder setOnBackKeyPressedListener(DialogInterface.OnClickListener listener) {
            mBackKeyListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public WarnConfirmDialog create() {
            WarnConfirmDialog dialog = new WarnConfirmDialog(mContext);
            if (mTitleVisible) {
                dialog.setTitle(mTitle);
            }
            if (mMessageVisible) {
                dialog.setMessage(mMessage);
            }
            // A button is added only when its text is non-null. The listener may be null, giving a
            // button that only closes the dialog.
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            dialog.setCancelable(mCancelable);
            if (mBackKeyListener != null) {
                dialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        // Other keys return false, so the dialog handles them as usual.
                        if (keyCode != KeyEvent.KEYCODE_BACK) {
                            return false;
                        }
                        // The listener runs once per press, on the key-up, and receives
                        // KEYCODE_BACK as its which argument.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            mBackKeyListener.onClick(d, keyCode);
                        }
                        // Returning true for both the down and the up event consumes the back key,
                        // so the dialog is not cancelled even when it is cancelable.
                        return true;
                    }
                });
            }
            return dialog;
        }
    }
}
