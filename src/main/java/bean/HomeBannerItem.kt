package bean

/**
 * One page of the home banner: its name, the address it opens and its image.
 */
class HomeBannerItem(val name: String?, val targetUrl: String?, val image: String?)
