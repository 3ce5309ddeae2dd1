// Stand-in for the on-device AI SDK's lib.mobile.component.impl.segcloth.SegClothCreator (no registry serves it; its native models cannot run here).
package lib.mobile.component.impl.segcloth;

public class SegClothCreator {
}
