package app.entrance

/**
 * The entrance that the user's current template making started from ("floater", ...).
 */
object EntranceTracker {
    private var entrance: String = ""

    @JvmStatic
    fun setEntrance(name: String) {
        entrance = name
    }
}
