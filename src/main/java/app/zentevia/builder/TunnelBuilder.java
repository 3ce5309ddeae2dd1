package app.zentevia.builder;

import app.zentevia.ZenteVia;

/**
 * Builds a ZenteVia for one tunnel key.
 */
public class TunnelBuilder {

    private String key;

    public TunnelBuilder key(String key) {
        this.key = key;
        return this;
    }

    public ZenteVia build() {
        return new ZenteVia(this);
    }
}
