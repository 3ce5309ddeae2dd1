/*
 * Holds string constants used as argument keys; each value is the constant's own name with an
 * "ARG_" prefix, so TEMPLATE maps to "ARG_TEMPLATE".
 */
package app.editor.args;

public interface ArgKeys {
    String TEMPLATE = "ARG_TEMPLATE";
    String CLIP_ENGINE_MODELS = "ARG_CLIP_ENGINE_MODELS";
    String DEFAULT_IMAGE_LIST = "ARG_DEFAULT_IMAGE_LIST";
    String ORIGINAL_IMAGE_LIST = "ARG_ORIGINAL_IMAGE_LIST";
    String MASK_IMAGE_LIST = "ARG_MASK_IMAGE_LIST";
    String POSITION = "ARG_POSITION";

    /**
     * Keys for tag category selection.
     */
    String TAG_CATEGORY_ID = "ARG_TAG_CATEGORY_ID";
    String TAG_CATEGORY_TITLE = "ARG_TAG_CATEGORY_TITLE";
    String TAG_FROM = "ARG_TAG_FROM";

    /**
     * Keys for template ad placement and paging.
     */
    String TEMPLATE_AD_POSITION_LIST = "ARG_TEMPLATE_AD_POSITION_LIST";
    String TEMPLATE_AD_CHANNEL = "ARG_TEMPLATE_AD_CHANNEL";
    String TEMPLATE_AD_KEY = "ARG_TEMPLATE_AD_KEY";
    String NEED_REQUEST_NEXT_PAGE = "ARG_NEED_REQUEST_NEXT_PAGE";
}
