/*
 * Keeps a stack of fragments that one ViewPager shows as successive pages of a flow. push creates
 * a fragment by class name and appends it. pop and popAllButFirst remove from the end and call
 * onPop on removed fragments that implement Poppable. When the user moves back to an earlier page,
 * the page listener drops the last fragment. Each change calls notifyDataSetChanged, and because
 * getItemPosition returns POSITION_NONE the pager rebuilds its pages from the current list.
 */
package com.lannolor.hrdapp.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public class FlowAdapter extends FragmentStatePagerAdapter {

    /**
     * Step ids for FlowNavigator.pushFragment; push in this class takes a fragment class name
     * instead.
     */
    public static final int FLOW_PAY_SELECT = 1;
    public static final int FLOW_PROVINCE_SELECT = 8;
    public static final int FLOW_CITY_SELECT = 9;
    public static final int FLOW_BANK_PREVIEW = 6;
    public static final int FLOW_BANK_SELECT = 5;
    public static final int FLOW_PROJECT = 3;
    public static final int FLOW_PROJECT_EXTEND = 4;
    public static final int FLOW_TRANSFER = 10;

    public static final int FLOW_DETAIL = 11;

    public static final int FLOW_RESULT = 7;

    public static final String FLOW_PARAM = "flow";

    public interface FlowNavigator {
        void pushFragment(int id);

        void popFragment();

        void popAllButFirst();
    }

    public interface Poppable {
        void onPop();
    }

    private Context context;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FlowAdapter(FragmentManager fm, ViewPager v) {
        super(fm);
        context = v.getContext();
        // The listener is registered in the constructor, so trimming the stack on back-navigation
        // works as soon as the adapter exists.
        v.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moving to any page before the last removes exactly one fragment, the last one;
                // with 3 fragments, selecting page 1 removes the third and leaves 2.
                if (position < fragments.size() - 1) {
                    fragments.remove(fragments.size() - 1);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        return position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so after any push or pop the pager drops its pages and
        // asks getItem again.
        return POSITION_NONE;
    }

    public void pop() {
        // Popping an empty stack does nothing and sends no change notification.
        if (fragments.size() == 0) {
            return;
        }
        Fragment fragment = fragments.remove(fragments.size() - 1);
        // For a fragment that is not Poppable the cast throws ClassCastException, which is caught,
        // so the fragment is removed with no callback; exceptions thrown by onPop are swallowed
        // the same way.
        try {
            ((Poppable) fragment).onPop();
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    public void popAllButFirst() {
        // Keeps only the first fragment, calls onPop on each removed one from last to first, and
        // notifies the pager once at the end.
        while (fragments.size() > 1) {
            Fragment fragment = fragments.remove(fragments.size() - 1);
            try {
                ((Poppable) fragment).onPop();
            } catch (Exception e) {
            }
        }
        notifyDataSetChanged();
    }

    public void push(String className) {
        // Fragment.instantiate creates the fragment by reflection with no arguments, so the class
        // needs a public no-argument constructor.
        fragments.add(Fragment.instantiate(context, className, null));
        notifyDataSetChanged();
    }
}
