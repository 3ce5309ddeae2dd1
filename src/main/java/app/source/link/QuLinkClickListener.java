package app.source.link;

/**
 * Hears the clicks on a link that QuLinkApp builds; the builders take it and pass it on, and no
 * caller hands one in.
 */
public interface QuLinkClickListener {
}
