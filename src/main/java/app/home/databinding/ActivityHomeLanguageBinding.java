/*
 * Exposes the views of the language selection layout (a list, a background view, a confirm text
 * and two title texts) as typed final fields. Static inflate and bind overloads without a
 * component fetch the default one from DataBindingUtil and forward to deprecated overloads. Those
 * overloads pass the layout resource to the data binding library, which builds the concrete
 * binding and feeds the found views into the constructor in parameter order.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.home.R;

public abstract class ActivityHomeLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleContent;

  /**
   * Order matters: the subclass supplies the views by position, and three parameters share the
   * TextView type, so swapping them would compile but bind the wrong views.
   */
  public ActivityHomeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView languageList, View topBackground, TextView confirmButton, TextView title,
      TextView titleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageList = languageList;
    this.topBackground = topBackground;
    this.confirmButton = confirmButton;
    this.title = title;
    this.titleContent = titleContent;
  }

  @NonNull
  public static ActivityHomeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent may be null only when attachToParent is false; the two-argument overload below
    // relies on that by passing null and false.
    return ViewDataBinding.<ActivityHomeLanguageBinding>inflateInternal(inflater, R.layout.activity_home_language, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHomeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeLanguageBinding>inflateInternal(inflater, R.layout.activity_home_language, null, false, component);
  }

  public static ActivityHomeLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeLanguageBinding)bind(component, view, R.layout.activity_home_language);
  }
}
