/*
 * A ListView subclass that adds no behaviour; its three constructors pass straight through, so it
 * can be built in code or inflated from XML.
 */
package com.lorrolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The chat's message list (and the session list): a ListView. */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
