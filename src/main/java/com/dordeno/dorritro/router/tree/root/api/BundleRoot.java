package com.dordeno.dorritro.router.tree.root.api;

/**
 * Root of the router's bundle tree, held by AdvanceRouterMapXML.
 */
public interface BundleRoot {
}
