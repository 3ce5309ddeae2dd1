/*
 * Runs a route trace toward the given host.
 */
package com.lorlavia.mobile.common.service.netdiag;

/**
 * Network diagnosis.
 */
public interface INetDiagnoseService {

    void traceRoute(String host);
}
