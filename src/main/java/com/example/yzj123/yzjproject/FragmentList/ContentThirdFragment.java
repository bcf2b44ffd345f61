/*
 * Splash content is built in code rather than from a layout: a single centered TextView. The host
 * must be LoginActivity, because onCreate casts getActivity() to it and calls finishsome() as soon
 * as the fragment is created, before any view exists.
 */
package com.example.yzj123.yzjproject.FragmentList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yzj123.yzjproject.LoginActivity;
import com.example.yzj123.yzjproject.R;

/**
 * The splash page: shows the app's name and starts LoginActivity's 2 s countdown.
 */
public class ContentThirdFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginActivity) getActivity()).finishsome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText(R.string.app_name);
        // The one-argument setTextSize takes scaled pixels (sp), so the size follows the user's
        // font scale.
        textView.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
