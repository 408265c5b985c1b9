/*
 * School tab fragment that inflates its layout without attaching it to the container. Once the
 * view exists, it puts a fixed title string on the title text view.
 */
package com.lorravik.jmm.ui.school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseFragment;

public class SchoolFragment extends BaseFragment {
    private TextView title_tv;
    public SchoolFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        // The title is set here because onViewCreated receives the view that onCreateView
        // returned, after inflation has finished.
        title_tv.setText("学院");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        return view;
    }

}
