/*
 * Draws the handout list from LectureFragment's lecture_title_List, putting the matching entry of
 * the fragment's titles in front of each name. A row is marked downloaded when localFilePath holds
 * "<name>.docx". Every call reads the fragment's fields afresh, so notifyDataSetChanged after the
 * fragment changes them is enough to redraw.
 */
package duia.com.ssx.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import java.io.File;

/**
 * Rows of the handout tab: one per chapter ("第N章：" and the chapter name), marked "已下载" when
 * the stage's handout folder holds its file.
 */
public class LectureAdapter extends BaseAdapter {

    private final LectureFragment fragment;

    public LectureAdapter(LectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.lecture_title_List.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.lecture_title_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; both of its texts are set below on every call, so none of the
        // old row's text stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_lecture, parent, false);
        String title = fragment.lecture_title_List.get(position);
        // Past the end of titles the prefix is built from the position: position 5 gives "第6章：".
        String prefix = position < fragment.titles.length ? fragment.titles[position] : "第" + (position + 1) + "章：";
        ((TextView) view.findViewById(R.id.tv_lecture_title)).setText(prefix + title);
        // Checked on the file system each time a row is drawn. A missing folder path or a null
        // title counts as not downloaded, and a directory with that name does not count because
        // isFile is required.
        boolean downloaded = fragment.localFilePath != null && title != null
                && new File(fragment.localFilePath, title + ".docx").isFile();
        ((TextView) view.findViewById(R.id.tv_lecture_downloaded)).setText(downloaded ? "已下载" : "");
        return view;
    }
}
