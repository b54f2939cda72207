/*
 * Both setters only store their values, and onCreate reads them once, when the dialog is first
 * created. A view or message set after that only changes the field, not what is on screen.
 */
package com.zenralix.security.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Light dialog: its content is the view handed to setView, or else the message.
 */
public class AlertDialogLite extends Dialog {

    private CharSequence mMessage;
    private View mView;

    public AlertDialogLite(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setView(View view) {
        mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no view set, the message is wrapped in a new TextView, and a null message gives an
        // empty one. mView then keeps that TextView, so a later re-creation reuses it.
        if (mView == null) {
            TextView messageView = new TextView(getContext());
            messageView.setText(mMessage);
            mView = messageView;
        }
        setContentView(mView);
    }
}
