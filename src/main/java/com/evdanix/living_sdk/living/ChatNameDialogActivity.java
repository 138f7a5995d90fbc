/*
 * Fetches a nickname for the viewer's live session from the server and lets the viewer request
 * another, close the dialog, or enter ChatRoomActivity with it. onCreate reads USERID and LIVEID
 * from the launching intent and starts the request through ServerApi. One ServerHandler receives
 * both that reply and the replies to change requests. The back key is swallowed, so only the
 * buttons close the screen.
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

import duia.com.ssx.activity.main.ChatRoomActivity;

public class ChatNameDialogActivity extends Activity {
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

        // Both default to -1 when the extra is missing and are sent unchanged to the server calls.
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
     * Shared by the initial request and every change request; exceptions and failures toast the
     * message they carry.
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
            // For both actions, only state 0 updates the shown name; any other state leaves it as
            // it was.
            int state = data.getInt("state");
            switch(action){
                case 514:
                    if(state==0){
                        nickName=data.getString("nickName");
                        // tv_change sends this uuid back, so a change request made before this
                        // reply arrives sends null.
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
                // The reply comes back on the same handler, which replaces the shown name on
                // success.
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
                // nickName is still null here if no successful reply has arrived yet.
                intent = new Intent(ChatNameDialogActivity.this,ChatRoomActivity.class);
                intent.putExtra("NICKNAME", nickName);
                startActivity(intent);
                finish();
            }

        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the dialog closes only through the refuse or confirm button.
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
