package app.source.link;

/**
 * The link an install or an opening came from, as the link service answers it; no caller in the
 * build reads its contents.
 */
public class LinkInfo {
}
