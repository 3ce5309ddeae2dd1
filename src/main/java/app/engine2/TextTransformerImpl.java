package app.engine2;

import app.tool.ExportListener;
import xiaoying.engine.base.IQTextTransformer;

/**
 * The engine's text transformer; its events go to the engine manager's listener.
 */
public class TextTransformerImpl implements IQTextTransformer {
    public final ExportListener listener;

    public TextTransformerImpl(ExportListener listener) {
        this.listener = listener;
    }
}
