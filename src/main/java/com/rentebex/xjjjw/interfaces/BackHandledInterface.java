/*
 * Lets a host record which BackHandledFragment is currently selected.
 */
package com.rentebex.xjjjw.interfaces;

import com.rentebex.xjjjw.fragments.BackHandledFragment;

public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment backHandledFragment);
}
