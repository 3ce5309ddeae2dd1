/*
 * Stores the given crop parameters in the shared session holder and returns this builder for
 * chaining.
 */
package app.crop;

import androidx.annotation.NonNull;

import qq.CropParams;

public class CropBuilder {
  public CropBuilder withSession(@NonNull CropParams params) {
    CropSessionHolder.INSTANCE.setSession(params);
    return this;
  }
}
