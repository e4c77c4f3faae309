package com.velredex;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Drawer of the statistics screen: the figures and the three word lists. Picks go to the host,
 * which must implement OnIndexSelectedListener.
 */
public class StatisticDrawerFragment extends Fragment {
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View drawerView;
    android.support.v4.app.ActionBarDrawerToggle drawerToggle;
    private OnIndexSelectedListener callbacks;
    private int selectedPosition = 0;
    boolean drawerLearned;

    static void selectItem(StatisticDrawerFragment fragment, int pos) {
        fragment.selectItem(pos);
    }

    private void selectItem(int pos) {
        selectedPosition = pos;
        if (drawerList != null) drawerList.setItemChecked(pos, true);
        if (drawerLayout != null) drawerLayout.closeDrawer(drawerView);
        if (callbacks != null) callbacks.onIndexSelected(pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xword_navigation_drawer, container, false);
        drawerList = (ListView) v.findViewById(R.id.vlist);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.word_list_item, R.id.word, new String[] {
                getString(R.string.lbl_statistics), getString(R.string.lbl_correct_answers),
                getString(R.string.lbl_wrong_answers), getString(R.string.lbl_no_answers)}));
        return v;
    }

    public void setUp(int containerViewId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(containerViewId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
        drawerToggle = new StatisticDrawerToggle(this, getActivity(), this.drawerLayout, R.drawable.ic_drawer, 0, 0);
        this.drawerLayout.post(new StatisticUpdater(this));
        this.drawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = (OnIndexSelectedListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
        }
        selectItem(selectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
