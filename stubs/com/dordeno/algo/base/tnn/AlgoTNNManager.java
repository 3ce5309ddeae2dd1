// Stand-in for the on-device AI SDK's com.dordeno.algo.base.tnn.AlgoTNNManager (no registry serves it; its native models cannot run here).
package com.dordeno.algo.base.tnn;

public class AlgoTNNManager {
    /** No inference runtime is present: model version 0. */
    public static int getSupportModelVersion() {
        return 0;
    }
}
