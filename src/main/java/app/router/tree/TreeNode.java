/*
 * Anything that can hand back the TreeLeaf it describes.
 */
package app.router.tree;

public interface TreeNode {

    public TreeLeaf getLeaf();

}
