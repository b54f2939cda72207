/*
 * Base activity that wraps every subclass layout in a shared action bar frame: onCreate installs
 * the frame and builds the ActionBar, and both setContentView overloads then place content inside
 * its content area, so subclasses must call super.onCreate first.
 */
package com.zenralix.security.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenralix.exynospatch.R;
import com.zenralix.security.ui.widgets.ActionBar;

public class ActionBarActivity extends Activity {

	protected ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This calls the superclass directly because this class's override would forward to
		// actionBar, which is still null here.
		super.setContentView(R.layout.widget_action_bar);
		
		actionBar = new ActionBar(this);
	}
	
	public ActionBar getLBEActionBar() {
		return actionBar;
	}
	
	protected void onTitleChanged(CharSequence title, int color) {
		actionBar.setTitle(title);
	}

	@Override
	public void setContentView(int layoutResID) {
		actionBar.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		actionBar.setContentView(view);
	}
}
