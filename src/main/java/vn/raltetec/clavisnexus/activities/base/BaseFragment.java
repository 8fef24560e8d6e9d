package vn.raltetec.clavisnexus.activities.base;

import androidx.fragment.app.Fragment;

/**
 * Common base of the screens that MainActivity swaps into its content area.
 */
public class BaseFragment extends Fragment {
}
