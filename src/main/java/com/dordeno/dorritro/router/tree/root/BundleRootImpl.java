/*
 * An empty BundleRoot implementation that adds no state or behaviour.
 */
package com.dordeno.dorritro.router.tree.root;

import com.dordeno.dorritro.router.tree.root.api.BundleRoot;

public class BundleRootImpl implements BundleRoot {
}
