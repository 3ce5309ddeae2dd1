package app.dalritec

/**
 * The two choices PhotoOptionPopup offers for a picture: change it or crop it.
 */
interface PhotoOptionCallback {
    fun onChange()

    fun onCrop()
}
