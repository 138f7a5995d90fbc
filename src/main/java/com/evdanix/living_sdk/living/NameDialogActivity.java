/*
 * Fetches a nickname for the viewer's live session from the server and lets the viewer request
 * another, close the dialog, or continue into LivingActivity with that name. onCreate takes USERID
 * and LIVEID from the intent and sends the first request. The same ServerHandler handles the first
 * reply and every change reply. The back key is consumed, so the screen ends only through its
 * buttons.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.living_sdk.LayoutRes;
import com.evdanix.living_sdk.ResIds;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.http.ServerHandler;

import duia.com.ssx.activity.main.LivingActivity;

public class NameDialogActivity extends Activity {
    TextView tv_name;
    private TextView tv_change;
    private TextView tv_refuse;
    private TextView tv_positive;
    private int userId;
    private int liveId;
    Context ctx;
    Intent intent;
    String uuid;
    String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.living_name_dialog);
        ctx=this;
        tv_name= (TextView) findViewById(ResIds.tv_name);
        tv_change= (TextView) findViewById(ResIds.tv_change);
        tv_refuse= (TextView) findViewById(ResIds.tv_refuse);
        tv_positive= (TextView) findViewById(ResIds.tv_positive);

        // -1 stands in for a missing extra and is sent to the server as is.
        userId = getIntent().getIntExtra("USERID", -1);
        liveId = getIntent().getIntExtra("LIVEID", -1);

        initData();
        initView();
    }

    private void initData() {
        ServerApi api=new ServerApi();
        api.liveOnlineStartNew(userId,liveId,handler);
    }
    /**
     * One handler for the first request and all change requests; exceptions and failures toast
     * their message.
     */
    Handler handler=new ServerHandler(){
        @Override
        public void onException(int code, String msg) {
            super.onException(code, msg);
            LivingToast.showToast(ctx,msg, Toast.LENGTH_SHORT);
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            LivingToast.showToast(ctx,msg, Toast.LENGTH_SHORT);
        }

        @Override
        public void onSuccess(int action, Bundle data) {
            super.onSuccess(action, data);
            // Whichever action arrives, the name changes only when state is 0.
            int state = data.getInt("state");
            switch(action){
                case 514:
                    if(state==0){
                        nickName=data.getString("nickName");
                        // liveChangeNew sends this uuid, so pressing change before this reply
                        // arrives sends null.
                        uuid=data.getString("uuid");
                        tv_name.setText(nickName);
                    }
                    break;
                case 1281:
                    if(state==0){
                        nickName = data.getString("nickName");
                        tv_name.setText(nickName);
                    }
                    break;
            }
        }
    };


    private void initView() {
        tv_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ServerApi api=new ServerApi();
                // The reply arrives on the shared handler, which shows the new name on success.
                api.liveChangeNew(userId, liveId, 2, uuid, handler);
            }

        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        tv_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(NameDialogActivity.this,LivingActivity.class);
                // Passes null when no successful reply has set nickName yet.
                intent.putExtra("NICKNAME", nickName);
                startActivity(intent);
                finish();
            }

        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the dialog stays until refuse or confirm is pressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
