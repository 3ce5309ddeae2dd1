/*
 * Generic view contract that receives a request object able to supply its FragmentActivity.
 */
package app.logupload;

import androidx.fragment.app.FragmentActivity;

public interface RequestView<R extends RequestView.ActivityProvider>  {

    public interface ActivityProvider {
        public FragmentActivity getActivity();
    }

    public void setRequest(R request);
}
