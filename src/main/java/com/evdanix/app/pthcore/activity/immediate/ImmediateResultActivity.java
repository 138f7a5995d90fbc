/*
 * Shows the test result screen with a score text, two labels and two lists. initViews only finds
 * the widgets, and each onResume rebuilds both lists with new adapters fed one shared list of the
 * integers 0 to 3. The other overrides simply defer to BaseActivity.
 */
package com.evdanix.app.pthcore.activity.immediate;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthbase.base.BundleListener;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.adapter.ImResultGradeRecAdapter;
import com.evdanix.app.pthcore.adapter.ImResultRadRecAdapter;
import com.evdanix.app.pthcore.view.FullLinearLayoutManager;
import com.evdanix.video.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ImmediateResultActivity extends BaseActivity {

    TextView tvScore;
    RecyclerView gradeRecycler;
    TextView tvLabel1;
    TextView tvLabel2;
    RecyclerView radarRecycler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBundleListener(BundleListener listener) {
        super.setBundleListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Adapters and layout managers are recreated on every resume, and nested scrolling is
        // switched off on both lists.
        ImResultGradeRecAdapter gradeRecAdapter = new ImResultGradeRecAdapter(this);
        gradeRecycler.setNestedScrollingEnabled(false);
        radarRecycler.setNestedScrollingEnabled(false);
        gradeRecycler.setLayoutManager(new FullLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The count check stops repeated resumes from adding one more divider to the grade list
        // each time; the radar list gets no divider.
        if (gradeRecycler.getItemDecorationCount() == 0) {
            gradeRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        }
        gradeRecycler.setAdapter(gradeRecAdapter);
        // Four entries, 0 to 3, and the same list object goes to both adapters.
        List<Integer> nn = new ArrayList<>();
        for(int i = 0;i<4;i++) {
            nn.add(i);
        }
        gradeRecAdapter.setData(nn);

        ImResultRadRecAdapter radAdapter = new ImResultRadRecAdapter(this);
        radarRecycler.setLayoutManager(new FullLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        radarRecycler.setAdapter(radAdapter);
        radAdapter.setData(nn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initViews() {
        setContentView(R.layout.pth_activity_imresult);

        tvScore = (TextView) findViewById(R.id.tv_imresult_score);
        gradeRecycler = (RecyclerView) findViewById(R.id.rcy_imresult_grade);
        tvLabel1 = (TextView) findViewById(R.id.tv_imresult_11);
        tvLabel2 = (TextView) findViewById(R.id.tv_imresult_22);
        radarRecycler = (RecyclerView) findViewById(R.id.rcy_imresult_radarchart);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initEvents() {

    }

}
