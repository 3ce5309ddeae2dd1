// Stand-in for the on-device AI SDK's com.dordeno.algo.base.pytorch.AlgoPytorchManager (no registry serves it; its native models cannot run here).
package com.dordeno.algo.base.pytorch;

public class AlgoPytorchManager {
    /** No inference runtime is present: model version 0. */
    public static int getSupporthModelVersion() {
        return 0;
    }
}
