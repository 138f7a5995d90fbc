package com.evdanix.zhibo.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the live module's fragments; hosts add them through a (child) FragmentManager.
 */
public class BaseFragment extends Fragment {
}
