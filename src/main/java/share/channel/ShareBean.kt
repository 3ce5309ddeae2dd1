package share.channel

/**
 * What one share sends: its text, the file (a ".mp4" path is a video), a link and the kind of
 * share (0 video, 2 image, 3 image with text, any other text and link alone).
 */
class ShareBean(
    var desc: String? = null,
    var mediaPath: String? = null,
    var linkUrl: String? = null,
    var shareType: Int = 0
)
