/*
 * Shows the leave-message page layout and does nothing else.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.os.Bundle;

import com.lorrolor.R;

public class Leavemsg extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_page);
	}  
		
	}
