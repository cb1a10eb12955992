package com.pelvovik.golfHubber.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Base for the app's fragments, the counterpart of BaseActivity. Subclasses use the plain
 * Fragment API only.
 */
public abstract class BaseFragment extends Fragment {
}
