package app.config2;

import androidx.databinding.BindingBuildInfo;

/**
 * Marks a package as using data binding.
 */
@BindingBuildInfo
public class BindingMarker {
}
