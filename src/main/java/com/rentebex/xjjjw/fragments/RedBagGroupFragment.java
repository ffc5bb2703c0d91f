/*
 * Inflates the group page and passes its city_group_tv to the RedBagGroupManager singleton. This
 * class sets no text and keeps no state itself, and each onCreateView hands over the newly
 * inflated view, which replaces any view given before.
 */
package com.rentebex.xjjjw.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.uiMgr.RedBagGroupManager;

/**
 * 红包群: the city group, named after the city RedBagGroupManager is given.
 */
public class RedBagGroupFragment extends Fragment {

    public static RedBagGroupFragment newInstance() {
        return new RedBagGroupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_bag_group, container, false);
        RedBagGroupManager.getInstance().setCityTv(view.findViewById(R.id.city_group_tv));
        return view;
    }
}
