/*
 * Immutable holder of one branch name, which may be null; toString renders it as
 * TreeBranch{name='x'}.
 */
package app.router.tree;

public class TreeBranch {
    private String name;

    public TreeBranch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TreeBranch{" +
                "name='" + name + '\'' +
                '}';
    }
}
