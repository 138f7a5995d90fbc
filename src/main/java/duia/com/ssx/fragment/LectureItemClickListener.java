/*
 * Opens LectureContentActivity for the tapped handout row. The row position indexes both
 * lecture_Path_List and lecture_title_List, so the two lists must stay aligned with the rows
 * LectureAdapter draws from lecture_title_List.
 */
package duia.com.ssx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.ssx.activity.main.LectureContentActivity;
import duia.com.ssx.activity.main.StudyActivity;

/**
 * A chapter of the handout tab opens its handout: ppt_url and titleName (the chapter name, also
 * the handout's file name), click_position (the chapter index, which is also its video chapter),
 * home_navigation and tab_choose.
 */
public class LectureItemClickListener implements AdapterView.OnItemClickListener {

    private final LectureFragment fragment;

    public LectureItemClickListener(LectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the fragment is attached to a StudyActivity.
        StudyActivity host = (StudyActivity) fragment.getActivity();
        Intent intent = new Intent(host, LectureContentActivity.class);
        // If lecture_Path_List is shorter than the title list, this get throws
        // IndexOutOfBoundsException for the last rows.
        intent.putExtra("ppt_url", fragment.lecture_Path_List.get(position));
        intent.putExtra("titleName", fragment.lecture_title_List.get(position));
        intent.putExtra("click_position", position);
        intent.putExtra("home_navigation", fragment.text);
        intent.putExtra("tab_choose", host.tab_choose);
        host.startActivity(intent);
    }
}
