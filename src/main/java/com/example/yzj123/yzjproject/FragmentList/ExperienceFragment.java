/*
 * An empty Fragment; with no onCreateView override it shows no view of its own.
 */
package com.example.yzj123.yzjproject.FragmentList;

import android.support.v4.app.Fragment;

public class ExperienceFragment extends Fragment {
}
