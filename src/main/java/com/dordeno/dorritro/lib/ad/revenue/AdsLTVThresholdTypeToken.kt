/*
 * Subclassing Gson's TypeToken keeps List<Double> available at runtime, so Gson can parse a JSON
 * array into doubles.
 */
package com.dordeno.dorritro.lib.ad.revenue

import com.google.gson.reflect.TypeToken

class AdsLTVThresholdTypeToken : TypeToken<List<Double>>()
