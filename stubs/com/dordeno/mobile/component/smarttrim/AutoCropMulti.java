// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.smarttrim.AutoCropMulti (no registry serves it; its native models cannot run here).
package com.dordeno.mobile.component.smarttrim;

public class AutoCropMulti {
}
