package com.renvovel.android.callmanager.callLogger;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.renvovel.android.callmanager.R;
import com.renvovel.android.callmanager.SettingsActivity;
import com.renvovel.android.callmanager.adapter.NavigationAdapter;
import com.renvovel.android.callmanager.callRecorder.CallRecorder;
import com.renvovel.android.callmanager.callblocker.CallBlocker;

import java.util.ArrayList;

/**
 * Two-tab screen. Action bar tabs and ViewPager pages are kept in step in both directions, and the
 * drawer switches to the other screens.
 */
public class CallLogger extends ActionBarActivity implements
        ActionBar.TabListener{
    /**
     * Order must match getItem: tab 0 is FragmentPrivateCall, tab 1 is
     * FragmentPrivateLogs.
     */
    protected String tabs[] = {"Private Number", "Call Logs"};
    /**
     * Set by the screens built on this one (CallBlocker, CallRecorder) before onCreate: the drawer
     * title and the preference key that the action-bar switch stores.
     */
    protected String title = "Call Logger";
    protected String switchKey = "PrivateCall";
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    ActionBar actionBar;
    public SharedPreferences preferences;
    DrawerLayout drawerLayoutNavigationMenu;
    ListView listViewNavigationMenu;
    ArrayList<String>listString=new ArrayList<>();
    NavigationAdapter navigationAdapter;

    private ActionBarDrawerToggle toggleDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_blocker);
        preferences = getApplicationContext().getSharedPreferences("CallManagerPrefrence", MODE_PRIVATE);
        actionBar = getSupportActionBar();
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        drawerLayoutNavigationMenu=(DrawerLayout)findViewById(R.id.drawerLayoutNavigationMenu);
        listViewNavigationMenu=(ListView)findViewById(R.id.listViewNavigationMenu);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_action_bar);
        actionBar.setIcon(getResources().getDrawable(R.drawable.abc_list_selector_disabled_holo_dark));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        for (String tab_name : tabs) {
            actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
        }
        // The switch lives in the custom action bar view, so it can only be found after
        // setCustomView above.
        Switch mCheckbox =(Switch)actionBar.getCustomView().findViewById(R.id.action_callBlock);
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("", switchKey + " : " + isChecked);
                setPreference(isChecked);
            }
        });
        // The listener is attached before setChecked, so restoring the stored value may fire it,
        // and the write below repeats it anyway. On first launch nothing is stored: the switch
        // shows checked and switchKey=true is written.
        boolean isEnabled = preferences.getBoolean(switchKey, true);
        mCheckbox.setChecked(isEnabled);
        setPreference(isEnabled);
        ViewPager.SimpleOnPageChangeListener pageChangeListener=new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping selects the matching tab. onTabSelected then sets the pager to the page
                // it is already on.
                actionBar.setSelectedNavigationItem(position);
                // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter gives
                // its pages. The lookup is null until that page has been created, and the result
                // is only printed.
                Fragment fragment=getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:"+R.id.pager+":"+position);
                System.out.println(fragment);
            }
        };
        mViewPager.setOnPageChangeListener(pageChangeListener);
        listString.add("Call Blocker");
        listString.add("Call Recorder");
        listString.add("Call Logs");
        listString.add("Settings");
        setupDrawer();
        //--------------navigationMenu onItemclick--------------------------//
        listViewNavigationMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow listString order: 0 Blocker, 1 Recorder, 2 Logs, 3 Settings.
                // Each case finishes this activity before starting the target; case 2 restarts
                // this same activity.
                switch(position)
                {
                    case 1:
                        CallLogger.this.finish();
                        CallLogger.this.startActivity(new Intent(CallLogger.this, CallRecorder.class));
                        break;
                    case 0:
                        CallLogger.this.finish();
                        CallLogger.this.startActivity(new Intent(CallLogger.this, CallBlocker.class));
                        break;
                    case 2:
                        CallLogger.this.finish();
                        CallLogger.this.startActivity(new Intent(CallLogger.this, CallLogger.class));
                        break;
                    case 3:
                        CallLogger.this.finish();
                        CallLogger.this.startActivity(new Intent(CallLogger.this, SettingsActivity.class));
                        break;
                }
            }
        });

    }
    public void setPreference(boolean p) {
        // commit() writes synchronously, so the value is on disk before this returns.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(switchKey, p);
        editor.commit();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the drawer indicator adjust to the new configuration.
        toggleDrawer.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed with no action. Other items go first to the toggle, which
        // handles the home button, and only then to super.
        if (!(item.getItemId() == R.id.action_settings || toggleDrawer.onOptionsItemSelected(item))) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());
    }
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }
    /**
     * The page of each tab; the screens built on this one give their own.
     */
    protected Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0:
                f = new FragmentPrivateCall();
                break;
            case 1:
                f = new FragmentPrivateLogs();
                break;
        }
        return f;
    }
    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager and calls getItem only for
     * a position it does not yet hold. One page a tab keeps getItem off its null path.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return CallLogger.this.getItem(position);
        }
        @Override
        public int getCount() {
            return tabs.length;
        }

    }
    //---------------NavigationMenu toggle-----------------//
    private void setupDrawer() {
        // The same string serves as both the open and close description.
        toggleDrawer = new ActionBarDrawerToggle(
                this, drawerLayoutNavigationMenu, R.string.action_settings, R.string.action_settings) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The menu adapter is only installed on the first drawer open; before that the
                // list has no entries.
                populateNavigationMenu();
                getSupportActionBar().setTitle(title);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(title);
                invalidateOptionsMenu();
            }
        };
        toggleDrawer.syncState();
        toggleDrawer.setDrawerIndicatorEnabled(true);
        drawerLayoutNavigationMenu.setDrawerListener(toggleDrawer);
    }
    void populateNavigationMenu()
    {
        // Later opens reuse the adapter instead of installing a new one.
        if(navigationAdapter==null)
        {
            navigationAdapter=new NavigationAdapter(CallLogger.this,R.layout.view,listString);
            listViewNavigationMenu.setAdapter(navigationAdapter);
        }
    }
}
