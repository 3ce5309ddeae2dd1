/*
 * Adds impression revenue, in micros, to two counters that are persisted in shared preferences.
 * The running total is reported and restarted once it reaches a threshold. The daily total is
 * cleared whenever its stored timestamp is not today. handleTotalAdRevenue launches a main-scope
 * coroutine that passes each impression through both paths in turn. Each path loads its counter
 * from preferences when the in-memory value is zero, updates it, and writes it back on the IO
 * dispatcher.
 */
package com.dordeno.dorritro.lib.ad.revenue

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import appcontext.AppContextHolder
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import com.privatra.dorritro.library.commonutils.PreferenceUtils

/**
 * Accumulates ad impression revenue (in micros) into a running total and a per-day total,
 * both persisted in shared preferences.
 */
class AdRevenueCalculator {

    private val taichiTroasCacheKey = "TaichiTroasCache"
    /**
     * Compared against micros, so 10000 means 0.01 currency units.
     */
    private val maxTotalRevenue = 10000L

    private var totalAdRevenue = 0L

    private var oneDayAdRevenue = 0L

    private var oneDayTimeMillis = 0L

    private val oneDayRevenueKey = "TaichitCPAOnedayAdRevenueCache"

    private val oneDayTimeKey = "TaichitCPAOnedayTimeCache"

    fun handleTotalAdRevenue(revenue: AdRevenueInfo?) {
        // A null result returns before any coroutine is launched.
        if (revenue == null) return

        MainScope().launch {
            val context = AppContextHolder.getContext().applicationContext

            // runCatching captures any exception from either path, and the exception is not
            // rethrown.
            runCatching {
                Logger.log("ad impression revenue = ${revenue.adRevenue}")

                val totalRevenue = handleTotalAdRevenueInternal(
                    context,
                    revenue.adRevenueMicros
                )
                val dauTopResult = handleAdTopRevenueInternal(context, revenue.adRevenueMicros)
            }
        }
    }

    internal suspend fun handleTotalAdRevenueInternal(ctx: Context, adRevenueMicros: Long): Long {
        // Zero or negative revenue changes nothing and returns the current total.
        if (adRevenueMicros <= 0L) return totalAdRevenue
        // Zero also means "not loaded", so a total that is genuinely zero is reread on every call.
        if (totalAdRevenue == 0L) {
            totalAdRevenue = getAdRevenueCache(ctx, taichiTroasCacheKey)
        }

        Logger.log("pre total ad revenue = ${BigDecimal(totalAdRevenue.div(1_000_000.0).toString())}")
        totalAdRevenue += adRevenueMicros

        // once the threshold is reached the total is reported and the counter starts over
        totalAdRevenue = if (totalAdRevenue >= maxTotalRevenue) {
            AdRevenueReporter.reportTotalRevenue(totalAdRevenue.div(1_000_000.0))
            0L
        } else {
            totalAdRevenue
        }
        Logger.log("after total ad revenue = ${BigDecimal(totalAdRevenue.div(1_000_000.0).toString())}")

        saveAdRevenueCache(ctx, spPairs = arrayOf(taichiTroasCacheKey to totalAdRevenue))
        return totalAdRevenue
    }

    internal suspend fun handleAdTopRevenueInternal(ctx: Context, adRevenueMicros: Long): String? {
        if (adRevenueMicros <= 0L) return null

        // A timestamp of 0, meaning it was never saved, is not today, so the first call also
        // clears the daily counter.
        if (oneDayTimeMillis == 0L) {
            oneDayTimeMillis = getAdRevenueCache(ctx, oneDayTimeKey)
        }
        // a new day resets the daily counter
        if (!DateUtils.isToday(oneDayTimeMillis)) {
            oneDayAdRevenue = 0L
            oneDayTimeMillis = 0L
            saveAdRevenueCache(ctx, spPairs = arrayOf(
                oneDayRevenueKey to 0L,
                oneDayTimeKey to 0L
                )
            )
        }
        if (oneDayAdRevenue == 0L) {
            oneDayAdRevenue = getAdRevenueCache(ctx, oneDayRevenueKey)
        }

        // The value before the addition is kept so that AdTopRevenueMgr receives both the old and
        // the new daily total.
        val preRevenue = oneDayAdRevenue
        oneDayAdRevenue += adRevenueMicros
        // The timestamp moves on with every impression, so the day check uses the latest one.
        oneDayTimeMillis = System.currentTimeMillis()

        saveAdRevenueCache(ctx, spPairs = arrayOf(
            oneDayRevenueKey to oneDayAdRevenue,
            oneDayTimeKey to oneDayTimeMillis
        ))

        return AdTopRevenueMgr.handleAdTopRevenue(preRevenue, oneDayAdRevenue)
    }

    @SuppressLint("ApplySharedPref")
    private suspend fun saveAdRevenueCache(ctx: Context, vararg spPairs: Pair<String, Long>): Boolean {
        return withContext(Dispatchers.IO) {
            PreferenceUtils.getSharedPreferences(ctx).edit().run {
                // Every pair is written, then commit saves them synchronously and returns whether
                // it succeeded.
                spPairs.map {
                    putLong(it.first, it.second)
                }
                commit()
            }
        }
    }

    private suspend fun getAdRevenueCache(ctx: Context, spKey: String): Long {
        return withContext(Dispatchers.IO) {
            // A missing key reads as 0.
            PreferenceUtils.getSharedPreferences(ctx).getLong(spKey, 0L)
        }
    }

    /**
     * Clears only the in-memory fields, so the next handler call reloads the persisted values.
     */
    internal fun resetRevenue() {
        oneDayTimeMillis = 0L
        oneDayAdRevenue = 0L
        totalAdRevenue = 0L
    }

    internal suspend fun saveOneDayTimeMillis(ctx: Context, timeMillis: Long) {
        oneDayTimeMillis = timeMillis
        saveAdRevenueCache(ctx, spPairs = arrayOf(oneDayTimeKey to oneDayTimeMillis))
    }
}
