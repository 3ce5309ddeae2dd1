// Stand-in for the native video engine's xiaoying.engine.base.IQFontFinder (no registry serves it).
package xiaoying.engine.base;

public interface IQFontFinder {
    String FindFont(int ttid);
}
