package com.velredex;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Works only while attached, because getActivity() returns null otherwise. The cast expects
     * the application to be VelreDexApp.
     */
    public VelreDexApp getApp() {
        return (VelreDexApp) this.getActivity().getApplication();
    }
}
