/*
 * Declares a source-retained repeatable annotation for classes and properties, parameterised by a
 * value type and a Parceler accepting that type.
 */
package ads.annotation

import kotlinx.android.parcel.Parceler
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Repeatable
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Repeatable
annotation class Repeats<T, P : Parceler<in T>>
