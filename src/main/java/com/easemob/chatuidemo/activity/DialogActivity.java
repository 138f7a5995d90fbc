/*
 * Shows the login-conflict layout and, when its OK view is tapped, finishes any open group detail
 * and chat screens held in static instance fields before finishing itself.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.R;

public class DialogActivity extends BaseActivity {

	private void openDialog() {

		TextView okConfirmTv  = (TextView) this.findViewById(R.id.pop_ok_tv);

		okConfirmTv.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				// Each static instance is null-checked because that screen may not be open; this
				// activity always finishes itself last.
				if (GroupDetailsActivity.instance != null) {
					GroupDetailsActivity.instance.finish();
				}
				if(MyGropDetaisActivity.instance != null){
					MyGropDetaisActivity.instance.finish();
				}
				if(ChatActivity.activityInstance != null){
					ChatActivity.activityInstance.finish();
				}
				finish();
			}
		});
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_userlogin_conflict);
		openDialog();
	}

}
