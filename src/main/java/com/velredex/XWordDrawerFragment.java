package com.velredex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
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
import unnamed.di;
import unnamed.dn;

/**
 * Drawer listing the words under two title rows. Picks are forwarded to the host activity, which
 * must implement WordSelectionListener.
 */
@SuppressLint("ValidFragment") @SuppressWarnings({"NullableProblems", "ToArrayCallWithZeroLengthArrayArgument"})
public class XWordDrawerFragment extends android.support.v4.app.z {
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View drawerView;
    android.support.v4.app.a drawerToggle;
    private WordSelectionListener callbacks;
    private int selectedPosition = 0;
    boolean drawerLearned;
    private boolean restoredFromState;
    final di getActionBarCompat() {
        return ((dn) g()).g();
    }
    // Lets other classes of the package select an item of the given fragment.
    static void selectItem(XWordDrawerFragment fragment, int pos) {
        fragment.selectItem(pos);
    }
    // The position is stored first, and each later step is skipped while its target is null, so
    // this works before the view exists and before setUp.
    private void selectItem(int pos) {
        selectedPosition = pos;
        if (drawerList != null) drawerList.setItemChecked(pos, true);
        if (drawerLayout != null) drawerLayout.i(drawerView);
        if (callbacks != null) callbacks.onWordSelected(pos);
    }
    @Override public void B() {
        super.B();
        callbacks = null;
    }
    public boolean isDrawerOpen() {
        // Returns false before setUp has run.
        return drawerLayout != null && drawerLayout.j(drawerView);
    }
    public void refreshAdapter() {
        // drawerList is only set once the view is created, so this needs the view to exist.
        if (drawerList.getAdapter() != null) {
            ((WordListAdapter) drawerList.getAdapter()).notifyDataSetChanged();
        }
    }
    public void openDrawer() {
        drawerLayout.d(Gravity.LEFT);
    }
    @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xword_navigation_drawer, container, false);
        drawerList = (ListView) v.findViewById(R.id.vlist);
        return v;
    }
    // Must run after the fragment's view exists. The layout reference is kept until z() clears it.
    public void setUp(int containerViewId, DrawerLayout drawerLayout) {
        drawerView = g().findViewById(containerViewId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.a(R.drawable.drawer_shadow, Gravity.START);
        di actionBar = getActionBarCompat();
        actionBar.a(true);
        actionBar.c(true);
        actionBar.c(R.drawable.ic_drawer);
        drawerToggle = new XWordDrawerToggle(this, g(), this.drawerLayout, R.drawable.ic_drawer, 0, 0);
        // The posted updater runs after the current layout pass.
        this.drawerLayout.post(new XWordDrawerUpdater(this));
        this.drawerLayout.setDrawerListener(drawerToggle);
    }
    @Override public void a(Activity activity) {
        super.a(activity);
        try {
            callbacks = (WordSelectionListener) activity;
        } catch (ClassCastException e) {
            // A host that does not implement WordSelectionListener fails when attached.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }
    @Override public void a(Menu menu, MenuInflater inflater) {
        if (callbacks != null) {
            callbacks.onToggleChanged(isDrawerOpen());
        }
        super.a(menu, inflater);
    }
    // Builds the list as: first title, words whose isHorizontal() is true, second title, then the
    // rest. With 3 words, 2 of them horizontal, that gives 5 rows: title, h1, h2, title, w3.
    public void setItems(ArrayList words) {
        ArrayList<WordSlot> v = new ArrayList<>();
        WordSlot title = new WordSlot(a(R.string.lbl_vertically), a(R.string.lbl_vertically), null, 0, false);
        // Only the first title row gets score -1.
        title.setScore(-1);
        v.add(title);
        ArrayList<WordSlot> h = new ArrayList<>();
        title = new WordSlot(a(R.string.lbl_horizontally), a(R.string.lbl_horizontally), null, 0, false);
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
        WordListAdapter adapter = new WordListAdapter(this, getActionBarCompat().c(), arrayItems);
        drawerList.setAdapter(adapter);
        // The Handler belongs to the calling thread's looper. The refresh runs 1000 ms later.
        new Handler().postDelayed(new XWordDrawerRefresher(this), 1000);
    }
    @Override public boolean a(MenuItem item) {
        if (drawerToggle.a(item)) return true;
        return super.a(item);
    }
    @Override public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(g());
        drawerLearned = sp.getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restoredFromState = true;
        }
        // On creation this calls back into the host. The host ignores the call while its game has
        // no words.
        selectItem(selectedPosition);
    }
    @Override public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        c(true);
    }
    @Override public void g(Bundle outState) {
        super.g(outState);
        // Saved under the same key that d() reads back.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a(newConfig);
    }
    @Override public void z() {
        super.z();
        drawerLayout = null;
        // drawerList must still be set here.
        drawerList.setAdapter(null);
        drawerView = null;
    }
}
