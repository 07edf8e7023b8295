package com.dalrotia.merci.app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.TreeSet;

/**
 * The flight search screen: what it was handed (a deal as DEAL_OBJECT, miles search data as
 * milesSearchData, ...), one "name: value" line each.
 */
public class SearchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        for (String key : new TreeSet<>(args.keySet())) {
            TextView line = new TextView(requireContext());
            line.setText(key + ": " + args.get(key));
            layout.addView(line);
        }
        return layout;
    }
}
