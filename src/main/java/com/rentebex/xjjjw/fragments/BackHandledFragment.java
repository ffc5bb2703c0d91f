/*
 * An empty Fragment subclass that adds nothing over its parent.
 */
package com.rentebex.xjjjw.fragments;

import androidx.fragment.app.Fragment;

public class BackHandledFragment extends Fragment {
}
