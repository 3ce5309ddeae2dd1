/*
 * Declares the drawer layout binding: typed final fields for every button, section layout, switch
 * and text in the drawer, plus one bindable Boolean that tells whether the user is pro. The
 * constructor only stores the views it receives. setIsPro is abstract, so a concrete subclass
 * decides how a new value reaches the views. Static inflate and bind overloads without a component
 * take the default one from DataBindingUtil and forward to deprecated overloads. Those overloads
 * hand the drawer layout resource to the data binding library, which builds the concrete binding.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.dorritro.home.R;

public abstract class DrawerHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView fbButton;

  @NonNull
  public final TextView instagramButton;

  @NonNull
  public final TextView telegramButton;

  @NonNull
  public final TextView viewButton;

  @NonNull
  public final TextView whatsappButton;

  @NonNull
  public final ConstraintLayout getProLayout;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final RelativeLayout aboutAsLayout;

  @NonNull
  public final RelativeLayout cacheLayout;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final RelativeLayout mastProLayout;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final RelativeLayout rateUsLayout;

  @NonNull
  public final RelativeLayout rulesLayout;

  @NonNull
  public final RelativeLayout userAgreementLayout;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout othersLayout;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final SwitchCompat recommendSwitch;

  @NonNull
  public final TextView cancelProText;

  @NonNull
  public final TextView feedbackNewText;

  @NonNull
  public final TextView myVideoText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView cacheText;

  @Bindable
  public Boolean mIsPro;

  /**
   * Views are matched by position, not by name. The subclass passes array slots in this exact
   * order, so many same-typed TextView and RelativeLayout parameters could be swapped without any
   * compile error if the order changed.
   */
  public DrawerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fbButton, TextView instagramButton, TextView telegramButton, TextView viewButton,
      TextView whatsappButton, ConstraintLayout getProLayout, ConstraintLayout shareLayout,
      ConstraintLayout videoLayout, RelativeLayout aboutAsLayout, RelativeLayout cacheLayout,
      RelativeLayout feedbackLayout, RelativeLayout mastProLayout,
      RelativeLayout privacyPolicyLayout, RelativeLayout rateUsLayout, RelativeLayout rulesLayout,
      RelativeLayout userAgreementLayout, LinearLayout aboutLayout, LinearLayout othersLayout,
      LinearLayout recommendLayout, TextView recommendText, SwitchCompat recommendSwitch,
      TextView cancelProText, TextView feedbackNewText, TextView myVideoText, TextView sizeText,
      TextView cacheText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fbButton = fbButton;
    this.instagramButton = instagramButton;
    this.telegramButton = telegramButton;
    this.viewButton = viewButton;
    this.whatsappButton = whatsappButton;
    this.getProLayout = getProLayout;
    this.shareLayout = shareLayout;
    this.videoLayout = videoLayout;
    this.aboutAsLayout = aboutAsLayout;
    this.cacheLayout = cacheLayout;
    this.feedbackLayout = feedbackLayout;
    this.mastProLayout = mastProLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.rateUsLayout = rateUsLayout;
    this.rulesLayout = rulesLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.aboutLayout = aboutLayout;
    this.othersLayout = othersLayout;
    this.recommendLayout = recommendLayout;
    this.recommendText = recommendText;
    this.recommendSwitch = recommendSwitch;
    this.cancelProText = cancelProText;
    this.feedbackNewText = feedbackNewText;
    this.myVideoText = myVideoText;
    this.sizeText = sizeText;
    this.cacheText = cacheText;
  }

  /**
   * Implementations must store the value in mIsPro and schedule a rebind; otherwise getIsPro and
   * the on-screen label would disagree.
   */
  public abstract void setIsPro(@Nullable Boolean isPro);

  @Nullable
  public Boolean getIsPro() {
    return mIsPro;
  }

  @NonNull
  public static DrawerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent may be null only when attachToParent is false, as the two-argument form below
    // arranges.
    return ViewDataBinding.<DrawerHomeBinding>inflateInternal(inflater, R.layout.drawer_home, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DrawerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DrawerHomeBinding>inflateInternal(inflater, R.layout.drawer_home, null, false, component);
  }

  public static DrawerHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the concrete binding class from the drawer layout id, which makes this
    // cast hold.
    return (DrawerHomeBinding)bind(component, view, R.layout.drawer_home);
  }
}
