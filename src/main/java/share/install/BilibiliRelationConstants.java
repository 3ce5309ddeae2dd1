/*
 * Holds one public, mutable static string naming a relation key.
 */
package share.install;

public class BilibiliRelationConstants {
    public static String relationFrom = "bilibili_relation_from";
}
