package app.composite.cache;

import com.dordeno.engine.component.template.XytManager;

/**
 * Whether a composite template is installed already, so it needs no download.
 */
public class TemplateCache {

    /** templateCode is the template's ttid as hex text. */
    public static boolean hasTemplate(String templateCode) {
        try {
            return XytManager.getXytInfo(Long.parseLong(templateCode.replaceFirst("^0[xX]", ""), 16)) != null;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
