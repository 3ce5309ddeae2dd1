package filter;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.HashSet;
import java.util.Set;

/**
 * The filter templates the user has seen in the camera's filter strip.
 */
public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();
    private final Set<Long> shown = new HashSet<>();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void markShown(VidTemplate template) {
        shown.add(template.getTtidLong());
    }
}
