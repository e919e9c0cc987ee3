/*
 * Navigation helpers for fragments: forward either hides this fragment and adds the new one, or
 * replaces the container's content, and always records the step on the back stack so backward can
 * pop it.
 */
package com.selrovex.craftsmen.common.other;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * 功能：Fragment基类
 */

public class BaseFragment extends Fragment {

    public void forward(Fragment fragment, boolean addToBackStack) {
        // For a fragment added in code, getId() is its container's id, so the new one lands in the
        // same container.
        forward(getId(), fragment, null, addToBackStack);
    }

    public void forward(int fl_content, Fragment fragment, String backStack, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.hide(this);
            transaction.add(fl_content, fragment);
        } else {
            transaction.replace(fl_content, fragment);
        }
        transaction.addToBackStack(backStack);
        transaction.commitAllowingStateLoss();
    }

    public void backward() {
        getFragmentManager().popBackStack();
    }

}
