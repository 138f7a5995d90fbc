/*
 * Reuses the NameDialogActivity screen and replaces the handler of its accept button: a non-empty
 * nickname is stored, then the activity returns RESULT_OK and closes every time.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evdanix.living_sdk.ResIds;

/**
 * The nickname page the live room opens (for a result) for a viewer without an account or a saved
 * nickname: the nickname dialog, whose accept button keeps the nickname shown as the viewer's name
 * (prefs "NAME_SHARED", key "name", which the room joins with) and goes back to the room.
 */
public class SelfNameActivity extends NameDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(ResIds.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                // An empty field stores nothing but still returns RESULT_OK, so the caller cannot
                // tell from the result whether a name was saved.
                if (name.length() > 0) {
                    // commit writes at once, so the name is on disk before the room reads it after
                    // the result comes back.
                    getSharedPreferences("NAME_SHARED", Context.MODE_PRIVATE).edit()
                            .putString("name", name).commit();
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
