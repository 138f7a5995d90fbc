/*
 * Stand-in for the maker's special-area module (com.evdanix.specialarea, not in the project): its
 * main page. The module's pages can't be had; it shows the sku the area was opened for.
 */
package com.evdanix.specialarea.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.specialarea.SpecialAreaHelper;

public class SpecialAreaMainFragment extends Fragment {

    public static SpecialAreaMainFragment newInstance(int page) {
        SpecialAreaMainFragment f = new SpecialAreaMainFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText("sku " + SpecialAreaHelper.getSku());
        return view;
    }
}
