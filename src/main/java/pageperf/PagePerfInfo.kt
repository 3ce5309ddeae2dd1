package pageperf

/** A page's load times for the page performance report (milliseconds; initEndTime 0 until its data is in). */
interface PagePerfInfo {
    fun startTime(): Long

    fun initEndTime(): Long
}
