package com.dordeno.dorritro.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog that offers a reward (watch an ad or subscribe). The dismiss listener hears which
 * button closed it: 1 watch, 2 subscribe, 0 closed otherwise.
 */
public abstract class BaseRewardDialogFragment extends DialogFragment {

    public interface RewardDismissListener {
        void onDismiss(int type);
    }

    protected View.OnClickListener rewardClickListener;
    protected RewardDismissListener rewardDismissListener;

    public void setRewardClickListener(View.OnClickListener listener) {
        rewardClickListener = listener;
    }

    public void setRewardDismissListener(RewardDismissListener listener) {
        rewardDismissListener = listener;
    }
}
