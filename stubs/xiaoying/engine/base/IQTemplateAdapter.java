// Stand-in for the native video engine's xiaoying.engine.base.IQTemplateAdapter (no registry serves it).
package xiaoying.engine.base;

public interface IQTemplateAdapter {
    String getTemplateExternalFile(long templateId, int index, int fileFlag);

    String getTemplateFile(long templateId);

    long getTemplateID(String templateCode);
}
