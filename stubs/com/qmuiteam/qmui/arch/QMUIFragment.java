// Stand-in for QMUI arch com.qmuiteam.qmui.arch.QMUIFragment (the arch module is not served; QMUI 2.0.1 core
// is): an androidx Fragment whose content view comes from the no-argument onCreateView() of the subclass.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }
}
