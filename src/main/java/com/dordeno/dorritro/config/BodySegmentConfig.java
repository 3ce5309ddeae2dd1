/*
 * Carries one on/off switch, open by default, read back through isOpen or as raw text.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BodySegmentConfig implements Serializable {

  private static final long serialVersionUID = 1065863338358612722L;

  public static BodySegmentConfig getDefaultValue() {
    return new BodySegmentConfig();
  }

  @SerializedName("openSwitch")
  private String openSwitch = "open";

  public String getOpenSwitch() {
    return openSwitch;
  }

  /**
   * Exact, case-sensitive match, so "OPEN" or a null switch gives false.
   */
  public boolean isOpen() {
    return "open".equals(openSwitch);
  }

  public void setOpenSwitch(String openSwitch) {
    this.openSwitch = openSwitch;
  }
}
