package com.dalrotia.merci.app.retrieve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.TreeMap;

/**
 * The trip loading screen: the loading message (LOADING_MSG) over the trip retrieve request it
 * was handed (PARAMS), one "name: value" line each.
 */
public class TripLoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        message.setText(requireArguments().getString("LOADING_MSG"));
        layout.addView(message);
        Map<?, ?> params = (Map<?, ?>) requireArguments().getSerializable("PARAMS");
        for (Map.Entry<?, ?> param : new TreeMap<>(params).entrySet()) {
            TextView line = new TextView(requireContext());
            line.setText(param.getKey() + ": " + param.getValue());
            layout.addView(line);
        }
        return layout;
    }
}
