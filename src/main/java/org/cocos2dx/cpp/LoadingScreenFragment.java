/*
 * Supplies a fragment whose whole view is the loading-screen layout, inflated anew each time the
 * view is created.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.cocos2dx.jamms.dinner.R;

public class LoadingScreenFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view; container only supplies layout
        // parameters.
        return inflater.inflate(R.layout.fragment_loading_screen, container, false);
    }
}
