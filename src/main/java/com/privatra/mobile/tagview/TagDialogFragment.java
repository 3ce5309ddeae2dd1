package com.privatra.mobile.tagview;

/**
 * The tag picker; VideoTagView takes the text of each tag value from its TagProvider.
 */
public class TagDialogFragment {

    /** Gives the text shown on a tag chip for a value. */
    public interface TagProvider<S> {
        String toText(S vo);
    }
}
