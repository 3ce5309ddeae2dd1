/*
 * Immutable record describing one leaf: its leaf type, an API class, the class implementing it, a
 * scheme string and the TreeBranch it belongs to. The constructor stores each argument as given,
 * with no null checks. toString nests the branch's own toString.
 */
package app.router.tree;

import com.lorlavia.lib.annotation.LeafType;

public class TreeLeaf {
    private LeafType leafType;
    /**
     * Raw Class types, so no compile-time check ties implClass to apiClass.
     */
    private Class apiClass;
    private Class implClass;
    private String scheme;
    private TreeBranch branch;

    public TreeLeaf(LeafType type, Class apiClass, Class implClass, String scheme, TreeBranch branch) {
        this.leafType = type;
        this.apiClass = apiClass;
        this.implClass = implClass;
        this.scheme = scheme;
        this.branch = branch;
    }

    public Class getApiClass() {
        return apiClass;
    }

    public TreeBranch getBranch() {
        return branch;
    }

    public Class getImplClass() {
        return implClass;
    }

    public String getScheme() {
        return scheme;
    }

    public LeafType getLeafType() {
        return leafType;
    }

    @Override
    public String toString() {
        return "TreeLeaf{" +
                "type=" + leafType +
                ", api=" + apiClass +
                ", impl=" + implClass +
                ", scheme='" + scheme + '\'' +
                ", branch=" + branch +
                '}';
    }
}
