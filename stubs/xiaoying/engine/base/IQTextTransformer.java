// Stand-in for the native video engine's xiaoying.engine.base.IQTextTransformer (no registry serves it).
package xiaoying.engine.base;

public interface IQTextTransformer {
}
