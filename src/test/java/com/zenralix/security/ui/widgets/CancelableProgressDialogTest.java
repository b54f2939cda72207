/*
 * Tests of CancelableProgressDialog's static show factories, its text setters and its back-press
 * rules, on a plain Activity. Every cancel reaches the shared listener, which records the dialog,
 * so the size of cancelled tells whether a back press cancelled. Back behaviour depends on two
 * settings, the back-press listener and the cancelable flag, and the later call wins.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenralix.exynospatch.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancelableProgressDialogTest {

    private Activity activity;
    private final List<DialogInterface> cancelled = new ArrayList<DialogInterface>();
    private final DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            cancelled.add(dialog);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(CancelableProgressDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndCancelsOnBack() {
        // The three-argument show creates and displays the dialog at once, so its views can be
        // read straight away.
        CancelableProgressDialog dialog = CancelableProgressDialog.show(activity, "Scanning", "Please wait");
        assertTrue(dialog.isShowing());
        assertEquals("Scanning", text(dialog, android.R.id.title));
        assertEquals("Please wait", text(dialog, R.id.message));
        dialog.setMessage("Almost done");
        dialog.setTip("3 of 4");
        assertEquals("Almost done", text(dialog, R.id.message));
        assertEquals("3 of 4", text(dialog, R.id.tip));

        // The cancel tip row shows only while back can cancel, and setting a back-press listener
        // turns that on.
        assertEquals(View.GONE, dialog.findViewById(R.id.canceltip).getVisibility());
        dialog.setBackPressedCancelListener(listener);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.canceltip).getVisibility());
        // With only a listener set, back calls the listener but leaves the dialog open.
        dialog.onBackPressed();
        assertEquals(1, cancelled.size());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void valuesSetBeforeCreationAndBackRules() {
        // Message, tip and cancelable flag set before show are kept and applied when the views are
        // created.
        CancelableProgressDialog dialog = new CancelableProgressDialog(activity);
        dialog.setMessage("Queued");
        dialog.setTip("tip");
        dialog.setBackPressedCancelable(true);
        dialog.show();
        assertEquals("Queued", text(dialog, R.id.message));
        assertEquals("tip", text(dialog, R.id.tip));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.canceltip).getVisibility());

        dialog.setBackPressedCancelListener(listener);
        // Cancelable false, set after the listener, wins: the tip hides and back reaches no
        // listener.
        dialog.setBackPressedCancelable(false);
        assertEquals(View.GONE, dialog.findViewById(R.id.canceltip).getVisibility());
        dialog.onBackPressed();
        assertTrue(cancelled.isEmpty());

        // The five-argument show with cancelable true dismisses on back once the looper runs, and
        // the listener records exactly one cancel.
        CancelableProgressDialog cancelable = CancelableProgressDialog.show(activity, "Title", "Message", true, listener);
        assertEquals("Title", text(cancelable, android.R.id.title));
        cancelable.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelable.isShowing());
        assertEquals(1, cancelled.size());
    }
}
