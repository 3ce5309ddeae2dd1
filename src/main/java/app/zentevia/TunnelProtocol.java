/*
 * Callbacks through which ZenteVia collects and delivers screen data.
 */
package app.zentevia;

import java.util.Map;

public interface TunnelProtocol {
    Object dataToTunnel();

    void dataFromTunnel(Map<String, Object> data) throws Exception;

    void afterDataToTunnel();
}
