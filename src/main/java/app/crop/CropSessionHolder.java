/*
 * Holds the current crop parameters as a single process-wide instance. getSession lazily creates
 * default parameters, so it never returns null, and setSession replaces them.
 */
package app.crop;

import androidx.annotation.NonNull;

import qq.CropParams;

public class CropSessionHolder {
  public static final CropSessionHolder INSTANCE = new CropSessionHolder();

  public CropParams session;

  @NonNull
  public CropParams getSession() {
    if (session == null) {
      session = new CropParams();
    }
    return session;
  }

  public void setSession(@NonNull CropParams session) {
    this.session = session;
  }
}
