/*
 * Holds the string keys under which screens pass arguments to each other, so that the sender and
 * the receiver of a bundle use the same name.
 */
package app.argument;

/**
 * 界面传递参数的键
 */
public interface ArgKeys {
    /**
     * Every value is its constant's name with the ARG_ prefix, which keeps the keys distinct from
     * one another.
     */
    String TEMPLATE = "ARG_TEMPLATE";
    String CLIP_ENGINE_MODELS = "ARG_CLIP_ENGINE_MODELS";
    String DEFAULT_IMAGE_LIST = "ARG_DEFAULT_IMAGE_LIST";
    String ORIGINAL_IMAGE_LIST = "ARG_ORIGINAL_IMAGE_LIST";
    String MASK_IMAGE_LIST = "ARG_MASK_IMAGE_LIST";
    String POSITION = "ARG_POSITION";
    String TAG_CATEGORY_ID = "ARG_TAG_CATEGORY_ID";
    String TAG_CATEGORY_TITLE = "ARG_TAG_CATEGORY_TITLE";
    String TAG_FROM = "ARG_TAG_FROM";
    String TEMPLATE_AD_POSITION_LIST = "ARG_TEMPLATE_AD_POSITION_LIST";
    String TEMPLATE_AD_CHANNEL = "ARG_TEMPLATE_AD_CHANNEL";
    String TEMPLATE_AD_KEY = "ARG_TEMPLATE_AD_KEY";
    String NEED_REQUEST_NEXT_PAGE = "ARG_NEED_REQUEST_NEXT_PAGE";
}
