/*
 * Shows the crossword's words in a navigation drawer and reports picks to the host activity
 * through WordSelectionListener. The host must implement that interface, call setUp after its
 * content view exists, and later pass the words to setItems, which builds the list adapter and
 * posts XWordDrawerOpener one second later. The selected position survives recreation through the
 * saved instance state. The drawer layout and drawer view are set in setUp and cleared in
 * onDestroyView.
 */
package com.velredex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.WordSlot;

@SuppressLint("ValidFragment") @SuppressWarnings({"NullableProblems", "ToArrayCallWithZeroLengthArrayArgument"})
public class XWordDrawerFragment extends android.support.v4.app.Fragment {
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View drawerView;
    android.support.v4.app.ActionBarDrawerToggle drawerToggle;
    private WordSelectionListener callbacks;
    private int selectedPosition = 0;
    // Read from the default shared preferences in onCreate; false when the key has never been
    // written.
    boolean drawerLearned;
    // True only when onCreate found saved state.
    private boolean restoredFromState;
    final ActionBar getActionBarCompat() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
    // Lets other classes of the package select an item of the given fragment.
    static void selectItem(XWordDrawerFragment fragment, int pos) {
        fragment.selectItem(pos);
    }
    // Each step is guarded because onCreate calls this before the view, the drawer layout or the
    // adapter exist; the host is still notified, since onAttach has already stored it.
    private void selectItem(int pos) {
        selectedPosition = pos;
        if (drawerList != null) drawerList.setItemChecked(pos, true);
        if (drawerLayout != null) drawerLayout.closeDrawer(drawerView);
        if (callbacks != null) callbacks.onWordSelected(pos);
    }
    @Override public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
    public boolean isDrawerOpen() {
        // False before setUp and after onDestroyView, when no layout is held.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }
    public void refreshAdapter() {
        // Does nothing until setItems has installed a WordListAdapter.
        if (drawerList.getAdapter() != null) {
            ((WordListAdapter) drawerList.getAdapter()).notifyDataSetChanged();
        }
    }
    public void openDrawer() {
        // Uses the absolute left edge, which is not mirrored for right-to-left layouts.
        drawerLayout.openDrawer(Gravity.LEFT);
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xword_navigation_drawer, container, false);
        drawerList = (ListView) v.findViewById(R.id.vlist);
        return v;
    }
    // Must run after the fragment's view exists. The layout reference is kept until
    // onDestroyView() clears it.
    public void setUp(int containerViewId, DrawerLayout drawerLayout) {
        // The drawer view is looked up in the activity by id, so containerViewId must name a view
        // in the activity's layout.
        drawerView = getActivity().findViewById(containerViewId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
        drawerToggle = new XWordDrawerToggle(this, getActivity(), this.drawerLayout, R.drawable.ic_drawer, 0, 0);
        // The updater is posted to the layout's queue, so it runs after setUp returns rather than
        // inside it.
        this.drawerLayout.post(new XWordDrawerUpdater(this));
        this.drawerLayout.setDrawerListener(drawerToggle);
    }
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement WordSelectionListener fails here at attach time
            // rather than on the first selection.
            callbacks = (WordSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (callbacks != null) {
            // Reports the drawer state to the host each time the menu is built; XWordActivity
            // responds by refreshing the list adapter.
            callbacks.onToggleChanged(isDrawerOpen());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    public void setItems(ArrayList words) {
        ArrayList<WordSlot> v = new ArrayList<>();
        // Two header entries are built from label strings, each using its label as both answer and
        // clue, and only the first gets score -1. Words whose isHorizontal() is true follow the
        // first header and the rest follow the second. With A (horizontal), B and C (horizontal)
        // the list is [first header, A, C, second header, B], so list positions count the headers
        // too.
        WordSlot title = new WordSlot(getString(R.string.lbl_vertically), getString(R.string.lbl_vertically), null, 0, false);
        title.setScore(-1);
        v.add(title);
        ArrayList<WordSlot> h = new ArrayList<>();
        title = new WordSlot(getString(R.string.lbl_horizontally), getString(R.string.lbl_horizontally), null, 0, false);
        h.add(title);
        ArrayList<WordSlot> arrayItems = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            if (((WordSlot) words.get(i)).isHorizontal()) {
                v.add((WordSlot) words.get(i));
            } else {
                h.add((WordSlot) words.get(i));
            }
        }
        //noinspection unchecked
        for (int i = 0; i < v.size(); i++) {
            arrayItems.add(v.get(i));
        }
        //noinspection unchecked
        for (int i = 0; i < h.size(); i++) {
            arrayItems.add(h.get(i));
        }
        // The adapter receives this fragment and the action bar's themed context.
        WordListAdapter adapter = new WordListAdapter(this, getActionBarCompat().getThemedContext(), arrayItems);
        drawerList.setAdapter(adapter);
        new Handler().postDelayed(new XWordDrawerOpener(this), 1000);
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at every item, which is how the home button opens and
        // closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        drawerLearned = sp.getBoolean("navigation_drawer_learned", false);
        // On recreation the saved position is restored and flagged; otherwise it stays 0. Either
        // way it is selected at once, before any view exists.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restoredFromState = true;
        }
        selectItem(selectedPosition);
    }
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu, and with it the onToggleChanged
        // report, would never run.
        setHasOptionsMenu(true);
    }
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate() reads back.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its indicator in step with the drawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
        drawerLayout = null;
        // A recreated view starts with an empty list until setItems runs again.
        drawerList.setAdapter(null);
        drawerView = null;
    }
}
