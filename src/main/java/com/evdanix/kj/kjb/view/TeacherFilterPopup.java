/*
 * A dropdown listing an "all teachers" choice followed by the given teachers. The owner sets a
 * click listener and maps the tapped position back to a teacher with getTeacher. The list is fixed
 * at construction.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.entity.SelectByTeacher;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher filter of a homework category's topic list: "全部老师" (id 0) and the category's
 * teachers; the owner hears which one is tapped.
 */
public class TeacherFilterPopup extends PopupWindow {

    /**
     * Position 0 is always the "all" choice with id 0, followed by the teachers in the order
     * given. The adapter's names follow the same order, so list positions and indexes agree.
     */
    private final List<SelectByTeacher> choices = new ArrayList<SelectByTeacher>();
    private final ListView listView;

    public TeacherFilterPopup(Context context, List<SelectByTeacher> teachers) {
        super(LayoutInflater.from(context).inflate(LayoutIds.kjb_pop_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        choices.add(new SelectByTeacher(0, "全部老师"));
        // teachers must not be null, because addAll would throw on it. An empty list leaves only
        // the "all" choice.
        choices.addAll(teachers);
        List<String> names = new ArrayList<String>();
        for (SelectByTeacher t : choices) {
            names.add(t.getTeacherName());
        }
        listView = (ListView) getContentView().findViewById(ResId.pop_list_lv);
        // Rows show getTeacherName() only, so two teachers with the same name look the same.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
    }

    /** Hears taps on the list; the position is that of getTeacher. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The popup does not dismiss itself on a tap. The listener decides that.
        listView.setOnItemClickListener(listener);
    }

    public SelectByTeacher getTeacher(int position) {
        // position must be in range, from 0 to the number of teachers; anything else throws.
        return choices.get(position);
    }
}
