package com.velredex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WelcomeFragment extends android.support.v4.app.Fragment {
    CyclicPagerAdapter pagerAdapter;
    private View startButton;
    ViewGroup indicatorLayout;
    int currentPage;
    private InfiniteViewPager viewPager;

    /**
     * The cast requires the application class to be VelreDexApp.
     */
    final VelreDexApp getTrainerApp() {
        return (VelreDexApp) getActivity()
                .getApplication();
    }

    // creates the fragment view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.welcome_fragment, container, false);

        startButton = v.findViewById(R.id.start);
        startButton.setOnClickListener(new WelcomeStartClickListener(this));

        viewPager = (InfiniteViewPager) v.findViewById(R.id.welcome_info);
        viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
        indicatorLayout = (ViewGroup) v.findViewById(R.id.welcome_info_indicator);

        // Three dots, one per page, which must match the three layouts given to
        // WelcomePagerAdapter in onActivityCreated().
        for (int i = 0; i < 3; i++) {
            inflater.inflate(R.layout.indicator, indicatorLayout, true);
        }

        // currentPage must be below the dot count, or getChildAt returns null and this call
        // throws.
        indicatorLayout.getChildAt(currentPage).setSelected(true);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int[] pages = new int[] {R.layout.welcome_info1, R.layout.welcome_info2, R.layout.welcome_info3};
        pagerAdapter = new WelcomePagerAdapter(getActivity(), pages);
        // viewPager is assigned in onCreateView(), so this depends on it running before onActivityCreated().
        viewPager.setAdapter(pagerAdapter);
    }
}
