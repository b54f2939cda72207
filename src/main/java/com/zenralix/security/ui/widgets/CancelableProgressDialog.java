/*
 * Shows a modal progress dialog that starts with back-press and outside-touch cancelling turned
 * off. It separately tracks whether the back key should report a cancel. Message and tip text
 * given before the layout is inflated are kept in fields and applied in onCreate. Text given after
 * that goes straight to the views. The static show methods build, configure and display a dialog
 * in one call.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenralix.exynospatch.R;

/**
 * 可取消的进度对话框
 */
public class CancelableProgressDialog extends AlertDialogLite {

    /**
     * Only controls whether the cancel tip is shown and whether onBackPressed calls
     * mCancelListener; it does not change setCancelable.
     */
    private boolean backPressedCancelable = false;
    private DialogInterface.OnCancelListener mCancelListener;

    private TextView mTipView;
    private TextView mMessageView;
    private TextView mCancelView;

    /**
     * These hold text set before onCreate has looked up the views; onCreate applies them once and
     * later calls bypass them.
     */
    private CharSequence mCachedMessage;
    private CharSequence mTipMessage;

    public CancelableProgressDialog(Context context) {
        this(context, R.style.LBESEC_Theme_Dialog_Alert);
    }

    public CancelableProgressDialog(Context context, int theme) {
        super(context, theme);

        // Both default to false here; the static show methods then apply the caller's cancelable
        // value over this default.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 显示并返回进度对话框实例
     */
    public static CancelableProgressDialog show(Context context, CharSequence title, CharSequence message) {
        // The dialog shown here cannot be cancelled by the back key, since cancelable is false and
        // no cancel listener is set.
        return show(context, title, message, false, null);
    }

    /**
     * 显示可取消的进度对话框
     */
    public static CancelableProgressDialog show(Context context, CharSequence title, CharSequence message,
            boolean cancelable) {
        return show(context, title, message, cancelable, null);
    }

    public static CancelableProgressDialog show(Context context, CharSequence title, CharSequence message,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CancelableProgressDialog dialog = new CancelableProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // This listener is the one given to the platform's own cancel handling, and it is kept
        // apart from mCancelListener, which only the back key triggers.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three text views exist only from here on; until then setTip and setMessage store
        // their text in the cache fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_progress_dialog_cancelable, null);
        mMessageView = (TextView) view.findViewById(R.id.message);
        mCancelView = (TextView) view.findViewById(R.id.canceltip);
        mTipView = (TextView) view.findViewById(R.id.tip);

        if (backPressedCancelable) {
            mCancelView.setVisibility(View.VISIBLE);
        }

        if (mCachedMessage != null) {
            mMessageView.setText(mCachedMessage);
        }

        if (mTipMessage != null) {
            mTipView.setText(mTipMessage);
        }

        setView(view);
        super.onCreate(savedInstanceState);
    }

    /**
     * 更新提示语
     * 
     * @param tip
     */
    public void setTip(CharSequence tip) {
        // Before onCreate the tip is cached, and after it the text goes straight to the view; for
        // example, setTip("a") then show() displays "a".
        if (mTipView == null) {
            mTipMessage = tip;
        } else {
            mTipView.setText(tip);
        }
    }

    /**
     * 设置更新信息
     * 
     * @param message
     */
    @Override
    public void setMessage(CharSequence message) {
        // Same cache-or-apply rule as setTip, which lets the static show call setMessage before
        // the dialog is shown.
        if (mMessageView == null) {
            mCachedMessage = message;
        } else {
            mMessageView.setText(message);
        }
    }

    public void setBackPressedCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
        // Passing a listener also turns on the back-press flag, so the cancel tip becomes visible
        // at once if the view already exists.
        setBackPressedCancelable(true);
    }

    /**
     * 设置是否返回键可取消
     * 
     * @param flag
     */
    public void setBackPressedCancelable(boolean flag) {
        backPressedCancelable = flag;
        if (backPressedCancelable) {
            if (null != mCancelView) {
                mCancelView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mCancelView) {
                mCancelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @see android.app.Dialog#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The superclass handles the back key first, and then the listener is called whenever the
        // flag is set, whether or not the dialog was actually dismissed.
        super.onBackPressed();
        if (backPressedCancelable && null != mCancelListener) {
            mCancelListener.onCancel(this);
        }
    }
}
