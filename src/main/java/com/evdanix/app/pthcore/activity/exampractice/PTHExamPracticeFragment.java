/*
 * Shows the practice list for one type inside the exam pager and reloads it on every resume.
 * Loading reads the ordered local groups for module 2 and picks the group at index type − 1. It
 * loads that group's contents and, for type 4, one detail per content in the same order. Both
 * lists go to a new ExamPracticeAdapter. The server's exercise results for the user are then
 * copied onto the contents with matching ids, and the list is redrawn. A database failure shows a
 * toast and closes the host activity.
 */
package com.evdanix.app.pthcore.activity.exampractice;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthbase.base.StatisticsBaseFragment;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHContentDetail;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHExerciseResultBean;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.db.ContentDetailDao;
import com.evdanix.app.pthcore.db.GroupDao;
import com.evdanix.app.pthcore.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PTHExamPracticeFragment extends StatisticsBaseFragment {

    private Context context;
    private View rootView;
    private ImageView singleIcon;
    private ImageView doubleIcon;
    private ImageView passageIcon;
    private ImageView speakIcon;

    private int practiceType;
    private List<PTHContent> contents;
    /**
     * Starts empty so the adapter always gets a non-null details list; only type 4 fills it.
     */
    private List<PTHContentDetail> details = new ArrayList<PTHContentDetail>();
    private ExamPracticeAdapter adapter;
    RecyclerView examList;

    /**
     * The type travels in the arguments bundle, which Android restores when it recreates the
     * fragment. The pager passes position + 1.
     */
    public static PTHExamPracticeFragment newInstance(int i) {
        PTHExamPracticeFragment fragment = new PTHExamPracticeFragment();
        Bundle args = new Bundle();
        args.putInt("PRACTICE_TYPE_KEY", i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            practiceType = getArguments().getInt("PRACTICE_TYPE_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pthexam_practice2, container, false);
        // Views are looked up here, before onResume runs loadData, because loadData sets the
        // adapter on examList.
        isInTheEyes2();
        return rootView;
    }

    private void loadData() {
        try {
            List<PTHGroup> groups = GroupDao.getInstance().getGroupIdByModuleSortByOrder(context, 2);
            Log.e("pth_list_size", "PTHGroup:"+groups.size());
            // Type 3 takes the third group. If there are fewer groups than the type number, get
            // throws, and the catch below handles it.
            contents = ContentDao.getInstance().getByModuleSortByOrder(context, groups.get(practiceType - 1).getId());
            if (practiceType == 4) {
                details.clear();
                // Details are added in contents order, so index i of details belongs to index i of
                // contents, as the adapter expects.
                for (PTHContent contentMoel : contents) {
                    PTHContentDetail detail = ContentDetailDao.getInstance().getByContentId(context, contentMoel.getId());
                    details.add(detail);
                }
            }
        } catch (Exception e) {
            // Any failure in the database reads skips the adapter and the network request and
            // closes the screen.
            ToastUtils.showShort(R.string.pth_db_error);
            getActivity().finish();
            return;
        }
        adapter = new ExamPracticeAdapter(contents, details, context, practiceType);
        examList.setAdapter(adapter);
        // bindToLifecycle disposes the request at the matching lifecycle event of this fragment.
        // The query runs on the io scheduler, and results arrive on the main thread, where the
        // adapter may be touched.
        MandarinApi.getService()
                .getExerciseResults(UserUtils.getUserId())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<PTHExerciseResultBean>>(context) {
                    @Override
                    public void onSuccess(List<PTHExerciseResultBean> list) {
                        // Each result is compared with every content by id, and when several
                        // results share an id the last one wins. Updating the shared PTHContent
                        // objects is enough because the adapter holds this same list.
                        for (PTHExerciseResultBean bean : list) {
                            for (PTHContent c : contents) {
                                if (c.getId() == bean.getContentId()) {
                                    c.setScore(bean.getScore());
                                    c.setTime(bean.getTimeLong());
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void isInTheEyes2() {
        examList = rootView.findViewById(R.id.pth_rv_exam_content);
        singleIcon = rootView.findViewById(R.id.view1);
        doubleIcon = rootView.findViewById(R.id.view2);
        passageIcon = rootView.findViewById(R.id.view3);
        speakIcon = rootView.findViewById(R.id.view4);
        examList.setLayoutManager(new LinearLayoutManager(context));
        examList.setNestedScrollingEnabled(false);

        // Exactly one of the four icons is shown, matching the type; other values leave the
        // layout's own visibility.
        switch (practiceType) {
            case 1:singleIcon.setVisibility(View.VISIBLE);doubleIcon.setVisibility(View.GONE);passageIcon.setVisibility(View.GONE);speakIcon.setVisibility(View.GONE);break;
            case 2:singleIcon.setVisibility(View.GONE);doubleIcon.setVisibility(View.VISIBLE);passageIcon.setVisibility(View.GONE);speakIcon.setVisibility(View.GONE);break;
            case 3:singleIcon.setVisibility(View.GONE);doubleIcon.setVisibility(View.GONE);passageIcon.setVisibility(View.VISIBLE);speakIcon.setVisibility(View.GONE);break;
            case 4:singleIcon.setVisibility(View.GONE);doubleIcon.setVisibility(View.GONE);passageIcon.setVisibility(View.GONE);speakIcon.setVisibility(View.VISIBLE);break;

        }
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a screen opened from this list, so
        // contents and results are fetched again each time.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
