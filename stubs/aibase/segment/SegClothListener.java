// Stand-in for the on-device AI SDK's aibase.segment.SegClothListener (no registry serves it): the cloth-segmentation
// parameters, with no native callback.
package aibase.segment;

import lib.mobile.component.impl.segment.AISegParam;

public class SegClothListener extends AISegParam {
}
