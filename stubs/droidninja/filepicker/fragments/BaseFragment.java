// Stand-in for the droidninja file-picker library's droidninja.filepicker.fragments.BaseFragment (the registry refuses
// the library): the plain fragment its picker screens extend.
package droidninja.filepicker.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
