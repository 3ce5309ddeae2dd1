/*
 * Provides top-level extension helpers shared across the app: resource, toast and Uri access
 * through the context that AppContextHolder returns, reflective field lookup and reading,
 * Parcel-based copying and sizing, null- and zero-tolerant numeric defaults, and list merging by
 * key. Most helpers stand alone, but the reflection ones chain: findFieldInClass or
 * findFieldInSuperclass yields an accessible Field that getFieldValue or getFieldValueOrNull then
 * reads. The list merge helpers build on replaceMatching and replaceOrAdd, which compare keys from
 * the optional identity function or, when it is null, the elements themselves.
 */
@file:JvmName("ExtKt")

package com.privatra.kt_ext

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.privatra.dorritro.library.commonutils.UriFileUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import parser.AudioInfoApi
import java.lang.reflect.Field
import java.math.BigDecimal
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * 获取 App 级字符串资源
 * @receiver 字符串资源 ID（R.string.xxx）
 */
@JvmOverloads
fun Int.getAppString(): String {
    return AppContextHolder.getContext().getString(this)
}

/**
 * Formats the string resource in the receiver with the given arguments, spread into the varargs of
 * Context.getString.
 */
@JvmOverloads
fun Int.getAppStringFormatted(vararg array: Any): String {
    return AppContextHolder.getContext().getString(this, *array)
}

/**
 * 获取 App 级颜色资源
 * @receiver 颜色资源 ID（R.color.xxx）
 */
@JvmOverloads
fun Int.getColorCompat(): Int {
    return ContextCompat.getColor(AppContextHolder.getContext(), this)
}

fun String?.parseColorOr(
    @ColorInt default: Int = Color.TRANSPARENT
): Int {
    // Any exception from Color.parseColor yields the default, so a malformed or absent string
    // gives transparent unless another default is passed.
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        default
    }
}

/**
 * Drawable 兼容获取
 *
 * 使用示例：
 * ```
 * val icon = R.drawable.ic_icon.getDrawableCompat(context)
 * imageView.setImageDrawable(icon)
 * ```
 */
@JvmOverloads
fun Int.getDrawableCompat(context: Context = AppContextHolder.getContext()): Drawable? {
    return ContextCompat.getDrawable(context, this)
}

/**
 * 在父类中查找字段并设为可访问
 */
fun Any.findFieldInSuperclass(name: String): Field? {
    return try {
        // Only the immediate superclass is searched; a field declared two levels up is not found
        // by getDeclaredField.
        val superClass = this::class.java.superclass
        val field = try {
            superClass?.getDeclaredField(name)
        } catch (e: Exception) {
            // getField is the fallback and finds public fields only, including those inherited
            // from further up the hierarchy.
            superClass?.getField(name)
        }
        field?.apply {
            isAccessible = true
        }
    } catch (e: Exception) {
        // Any failure, including no superclass or no such field, is reported as null rather than
        // thrown.
        null
    }
}

fun Any.findFieldInClass(name: String): Field? {
    return try {
        val field = try {
            // Uses the runtime class of the receiver, so a subclass instance searches the
            // subclass's declared fields first.
            this::class.java.getDeclaredField(name)
        } catch (e: Exception) {
            this::class.java.getField(name)
        }
        field.apply {
            isAccessible = true
        }
    } catch (e: Exception) {
        null
    }
}

fun <T> Field.getFieldValue(obj: Any): T? {
    return try {
        // Because T is erased, this cast is unchecked and does not fail here; a wrong type
        // surfaces later where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        get(obj) as? T
    } catch (e: Exception) {
        null
    }
}

/**
 * 安全获取字段值
 *
 * @param field 字段对象
 * @return 字段值,如果获取失败返回 null
 *
 * 使用示例：
 * ```
 * val value = getFieldValueOrNull<String>(field)
 * ```
 */
fun <T> Any.getFieldValueOrNull(field: Field?): T? {
    return field?.getFieldValue(this)
}

/**
 * 复制 Parcelable 对象
 */
@Suppress("DEPRECATION")
fun <T : Parcelable> T.copyParcelable(): T? {
    var parcel: Parcel? = null
    // Writes the object into a fresh Parcel, rewinds to position 0 and reads it back, giving a
    // deep copy built from the Parcelable's own write and create logic.
    return try {
        parcel = Parcel.obtain()
        parcel.writeParcelable(this, 0)
        parcel.setDataPosition(0)
        // The receiver's class loader is passed so the class being read back can be resolved.
        parcel.readParcelable<T>(javaClass.classLoader)
    } catch (e: Exception) {
        null
    } finally {
        // The parcel is recycled whether the copy succeeded or threw, and any failure returns
        // null.
        parcel?.recycle()
    }
}

fun <T : Parcelable> T.copyParcelableOrSelf(): T {
    // Falls back to the original instance, so callers may get the same object back when copying
    // fails.
    return copyParcelable() ?: this
}

/**
 * 将字符串解析为指定类型的对象
 * */
fun <T> String?.parseJsonAs(cls: Class<T>): T = AudioInfoApi.parse(this, cls)

fun Bundle.getBundleSize(): Int {
    // Reports the Bundle's size in bytes as written into a Parcel; the parcel is recycled in the
    // finally block even if writing throws.
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(this)
        return parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}

/**
 * On a thread without a Looper, myLooper returns null, which does not equal the main looper, so
 * the result is false.
 */
fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/**
 * 重启应用：启动入口页后结束当前进程
 */
fun Context.restartApp() {
    // When the package has no launch activity the intent is null and nothing happens, so the
    // process keeps running.
    val launchIntent = applicationContext.packageManager.getLaunchIntentForPackage(packageName)
    if (launchIntent != null) {
        // NEW_TASK is needed because the receiver may be a non-Activity context.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(launchIntent)
        // The process is killed right after startActivity, and the new launcher activity then
        // starts in a fresh process.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}

fun String.showToastText() {
    ToastUtils.showText(AppContextHolder.getContext(), this, Gravity.CENTER)
}

fun Int.showToastResource() {
    ToastUtils.showRes(AppContextHolder.getContext(), this, Gravity.CENTER)
}

fun Uri.resolveUriToPath(): String? {
    return UriFileUtils.getPath(AppContextHolder.getContext(), this)
}

fun Uri.resolveUriToName(): String? {
    return UriFileUtils.getName(AppContextHolder.getContext(), this)
}

fun Uri.resolveUriToSize(): Long {
    return UriFileUtils.getSize(AppContextHolder.getContext(), this)
}

/**
 * Trims first, so a string of only whitespace counts as having no text.
 */
fun String?.hasNonBlankText(): Boolean = this != null && this.trim().hasElements()

/**
 * The !! cannot throw, because hasNonBlankText returned true only for a non-null receiver.
 */
fun String?.orDefaultIfBlank(default: String): String = if (hasNonBlankText()) this!! else default

fun CharSequence?.isMeaningful(): Boolean = this != null && this.isNotBlank()

fun CharSequence?.hasElements(): Boolean = this != null && this.isNotEmpty()

fun <T> Collection<T>?.hasItems(): Boolean = this != null && this.isNotEmpty()

fun <T> Array<out T>?.hasItems(): Boolean = this != null && this.isNotEmpty()

/**
 * The predicate ignores the receiver; it returns the receiver when the predicate is true and null
 * otherwise.
 */
fun <T> T.takeIfTrue(predicate: () -> Boolean): T? = this.takeIf { predicate() }

/**
 * 只执行 elseCall，call 不会被调用
 */
fun Any.runOrElse(elseCall: (() -> Unit)? = null, call: () -> Unit) {
    elseCall?.invoke()
}

/**
 * 判断时间戳是否为今天，null 视为 true
 */
fun Long?.isToday(): Boolean {
    // Day comparison uses the default time zone of Calendar.getInstance, so a timestamp near
    // midnight may fall on either day depending on the device zone.
    if (this == null) return true
    val today = Calendar.getInstance()
    val target = Calendar.getInstance().apply { timeInMillis = this@isToday }

    return target[Calendar.YEAR] == today[Calendar.YEAR] &&
            (today[Calendar.DAY_OF_YEAR] - target[Calendar.DAY_OF_YEAR] == 0)
}

/**
 * 判断时间戳距今天数是否小于 distance（按每年 365 天估算）
 */
fun isWithinDaysAgo(timeStamp: Long, distance: Int): Boolean {
    // The day count is estimated as today's day-of-year plus 365 per year of difference, minus the
    // target's day-of-year; for example, day 10 now and day 360 last year gives 10 + 365 - 360 =
    // 15, which is compared against distance.
    val today = Calendar.getInstance()
    val target = Calendar.getInstance().apply { timeInMillis = timeStamp }

    return target[Calendar.YEAR] <= today[Calendar.YEAR]
            && ((today[Calendar.DAY_OF_YEAR]) + (today[Calendar.YEAR] - target[Calendar.YEAR])
        .times(365) - target[Calendar.DAY_OF_YEAR] < distance)
}

/**
 * Every element whose key equals the item's key is replaced, not just the first, and nothing is
 * added when none match.
 */
fun <T> MutableList<T>.replaceMatching(item: T, identity: ((T) -> Any)? = null) {
    val iterator = listIterator()
    while (iterator.hasNext()) {
        val current = iterator.next() // 正确调用 next()
        // With no identity function, the elements themselves are compared with equals.
        val itemKey = identity?.invoke(item) ?: item
        val currentKey = identity?.invoke(current) ?: current

        if (itemKey == currentKey) {
            iterator.set(item) // 原地替换
        }
    }
}

/**
 * Like replaceMatching, but appends the item at the end when no element had a matching key.
 */
fun <T> MutableList<T>.replaceOrAdd(item: T, identity: ((T) -> Any)? = null) {
    val iterator = listIterator()
    var replaced = false
    while (iterator.hasNext()) {
        val current = iterator.next() // 正确调用 next()
        val itemKey = identity?.invoke(item) ?: item
        val currentKey = identity?.invoke(current) ?: current

        if (itemKey == currentKey) {
            iterator.set(item) // 原地替换
            replaced = true
        }
    }
    if (!replaced) {
        add(item)
    }
}

fun <T> MutableList<T>.addAllIfAbsent(items: List<T>?, identity: ((T) -> Any)? = null) {
    items?.forEach { item ->
        val alreadyExists = this.any {
            // Elvis binds tighter than ==, so this compares the key of it against the key of item.
            identity?.invoke(it) ?: it == identity?.invoke(item) ?: item
        }
        // Items added earlier in this call are also checked, so duplicates inside items are added
        // only once.
        if (!alreadyExists) this.add(item)
    }
}

// 批量操作扩展（自动合并新旧元素）
fun <T> MutableList<T>.replaceOrAddAll(items: List<T>?, identity: ((T) -> Any)? = null) {
    // Each item is merged in turn, so the list grows only by items whose keys match no existing
    // element.
    items?.forEach { replaceOrAdd(it, identity) }
}

// 批量替换匹配元素
fun <T> MutableList<T>.replaceAllFrom(items: List<T>?, identity: ((T) -> Any)? = null) {
    items?.forEach { replaceMatching(it, identity) }
}

/**
 * 数组扩展函数
 * 复制数组，返回元素可空的新数组
 */
inline fun <reified T> Array<T>.copyArray(): Array<T?> {
    // reified T is needed to create the new array; the copy is shallow and shares the element
    // references.
    val copy = arrayOfNulls<T>(size)
    forEachIndexed { index, item -> copy[index] = item }
    return copy
}

/**
 * 用 element 替换数组中第一个同类型的元素，不存在时追加到末尾
 */
fun <V : T, T : Any> Array<T>.replaceOrAppendByClass(element: V): Array<T> {
    // Compares exact runtime classes, so an element of a subclass does not match one of its parent
    // class.
    val index = indexOfFirst { element::class == it::class }
    return if (index >= 0) {
        // copyOf and plus both return new arrays, so the receiver is left unchanged.
        copyOf().also { it[index] = element }
    } else {
        plus(element)
    }
}

// -----------------------------------------------
// Null/Empty 状态检查
// -----------------------------------------------

fun Int?.isNullOrZero(): Boolean = this == null || this == 0

fun Long?.isNullOrZero(): Boolean = this == null || this == 0L

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

fun Int?.orMinusOne(): Int = this ?: -1

/**
 * Nulls count as zero on both sides, so null compared with 5 gives false and 5 compared with null
 * gives true.
 */
fun Long?.isNotLessThan(other: Long?): Boolean = orZero() >= other.orZero()

// -----------------------------------------------
// 转换安全加固
// -----------------------------------------------
fun Int.toPositiveString(): String = if (this > 0) toString() else ""

fun Long.positiveOrNull(): Long? = if (this > 0L) this else null

fun Int.positiveOrNull(): Int? = if (this > 0) this else null

/**
 * Non-numeric text, overflow, zero and negatives all give null.
 */
fun String.toPositiveIntOrNull(): Int? = toIntOrNull()?.positiveOrNull()

// -----------------------------------------------
// 数值上下限约束
// -----------------------------------------------
/**
 * 将整数限制在指定范围内
 * @param minimum 最小值
 * @param maximum 最大值
 * @return 限制后的值
 */
fun Int.clampToRange(minimum: Int, maximum: Int): Int {
    // The maximum is checked first, so if minimum exceeds maximum, 7 with bounds 10 and 5 returns
    // 5.
    return if (this > maximum) maximum else if (this < minimum) minimum else this
}

/**
 * 确保值为非负数
 * 适用于需要正数的场景，如数量、尺寸等
 */
fun Int.clampToNonNegative(): Int {
    return if (this > 0) this else 0
}

// -----------------------------------------------
// 集合处理增强
// -----------------------------------------------
// 添加带前缀的非空白字符串
fun MutableList<String>.addPrefixedIfNotEmpty(s: String?, prefix: String = "") {
    // Blank strings are skipped as well as null and empty ones, because isMeaningful checks
    // isNotBlank.
    if (s.isMeaningful()) {
        add("$prefix$s")
    }
}

/**
 * minimumOf caps the receiver at maximum, while maximumOf lifts it to at least minimum.
 */
fun Int.minimumOf(maximum: Int): Int = if (this > maximum) maximum else this
fun Int.maximumOf(minimum: Int): Int = if (this <= minimum) minimum else this

/**
 * 空集合转换为 null，便于链式调用
 * @return 集合 null
 */
fun <T> List<T>.nullIfEmpty(): List<T>? = takeIf { it.isNotEmpty() }

/**
 * Long 值为 0 时转换为 null
 * @return 值 null
 */
fun Long?.nullIfZero(): Long? = takeIf { it != 0L }

/**
 * 查找集合中第一个满足条件的元素，如果不存在则创建新元素并添加到集合
 *
 * 使用示例：
 * ```
 * val item = list.findOrAdd(::createNewItem) { it.id == targetId }
 * ```
 *
 * @param T 元素类型
 * @param element 创建新元素的提供函数
 * @param predicate 查找条件
 * @return 找到或新创建的元素
 */
inline fun <T> MutableList<T>.findOrAdd(
    element: () -> T,
    predicate: (T) -> Boolean
): T {
    // If the matching element is itself null, firstOrNull cannot tell it from no match, so a new
    // element is created and added.
    val existing = firstOrNull(predicate)
    if (existing != null) return existing
    val newItem = element()
    add(newItem)
    return newItem
}

// 显式处理 Long 类型
fun Long?.orDefaultOrMore(): Long {
    // Null and zero become 1, while negative values pass through unchanged; -5 stays -5.
    return takeIf { it != null && it != 0L } ?: 1L
}


// 扩展函数（保持与 Double 版本逻辑一致）
fun Float?.orDefaultOrMore(): Float {
    return takeIf { it != null && it != 0f } ?: 1f
}


// 扩展函数（保持与 Double 版本逻辑一致）
fun Int?.orDefaultOrMore(): Int {
    return takeIf { it != null && it != 0 } ?: 1
}

// 扩展函数（保持与 Double 版本逻辑一致）
fun Double?.orDefaultOrMore(): Double {
    return takeIf { it != null && it != 0.0 } ?: 1.0
}

/**
 * Converts to Double first, so a null BigDecimal becomes a null Double and counts as not positive.
 */
fun BigDecimal?.isPositive() = this?.toDouble().isPositive()

/**
 * 扩展：判断是否为正数，null 视为 0
 */
fun Int?.isPositive() = orZero() > 0

/**
 * Long? 可空类型长整数安全正数判断，null 视为 0
 */
fun Long?.isPositive() = orZero() > 0L

/**
 * Appends the hash code to the simple class name, so two instances of one class usually get
 * different tags.
 */
inline val <T : Any> T.xyUniqueTag: String get() = "${javaClass.simpleName}${hashCode()}"

inline val <T : Any> T.xySimpleTag get() = javaClass.simpleName

inline val <T : Any> T.xyTag get() = javaClass.name

/**
 * Strips a fixed package prefix from the fully qualified name and leaves other names as they are.
 */
inline val <T : Any> T.xyUiTag: String
    get() = javaClass.name.removePrefix("com.jiejing.")

/**
 * Combines the argument's hash code with the lambda's class, so different lambda classes give
 * different keys for the same argument.
 */
fun (() -> Unit).uniqueKeyFor(any: Any): String =
    any.hashCode().toString() + javaClass.toString()

fun Disposable.putInto(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

fun Boolean?.isTrueOrFalse(): Boolean = this ?: false

fun Boolean?.isTrueOrNull(): Boolean = this ?: true

fun <T : Any, A : Annotation> T?.getAnnotationOrNull(annotationClass: KClass<A>): A? =
    this?.javaClass?.getAnnotation(annotationClass.java)

fun <T : Any, A : Annotation> T?.getAnnotationOrThrow(annotationClass: KClass<A>) =
    getAnnotationOrNull(annotationClass) ?: throw RuntimeException(
        "Miss $annotationClass in ${
            this@getAnnotationOrThrow?.javaClass?.name
        }"
    )

/**
 * Int? 可空类型整数安全负数判断，null 视为 false
 */
fun Int?.isNegative(): Boolean {
    return this?.let { it < 0 } ?: false
}

/**
 * Double? 可空类型双精度浮点数安全正数判断，null 视为 0
 *
 * 使用示例：
 * ```
 * val a: Double? = 3.14158
 * a.isPositive() == true
 *
 * val zero: Double? = 0.0
 * zero.isPositive() == false
 *
 * val c: Double? = null
 * c.isPositive() == false
 * ```
 */
fun Double?.isPositive(): Boolean = orZero().compareTo(0) > 0

/**
 * Null is treated as 0.0, so it is neither negative nor positive but isZero returns true.
 */
fun Double?.isNegative(): Boolean = orZero().compareTo(0) < 0
fun Double?.isZero(): Boolean = orZero().compareTo(0) == 0

/**
 * Returns the first element whose key equals the key of an earlier element; comparator runs twice
 * per non-duplicate, and list lookup makes this quadratic in size.
 */
fun <T, R> List<T>?.findFirstDuplicateBy(comparator: (T) -> R): T? {
    val comparators = mutableListOf<R>()
    this?.forEach {
        if (comparators.contains(comparator(it))) {
            return it
        } else {
            comparators.add(comparator(it))
        }
    }
    return null
}

/**
 * 将各元素的字符串形式直接拼接
 * */
fun <T> List<T>?.joinToSelfString(): String? = this?.joinToString(separator = "") { it.toString() }

/**
 * Widens to Long and reuses the Long version, so positive receives the value as a Long.
 */
fun Int?.orDefaultCreateString(
    default: String,
    positive: (Long) -> String
): String {
    return this?.toLong().orDefaultCreateString(default, positive)
}

fun Long?.orDefaultCreateString(
    default: String,
    positive: (Long) -> String
): String {
    // Null, zero and negatives all give default, and positive is only called for values above
    // zero.
    return this?.let { count ->
        if (count > 0L) positive(count)
        else default
    } ?: default // 安全解包
}

fun Double?.orDefaultCreateString(
    default: String,
    positive: (Double) -> String
): String {
    return this?.let { count ->
        if (count > 0) positive(count)
        else default
    } ?: default // 安全解包
}

fun Int?.orDefaultCreateText(
    default: CharSequence,
    positive: (Long) -> CharSequence
): CharSequence {
    return this?.toLong().orDefaultCreateText(default, positive)
}

fun Long?.orDefaultCreateText(
    default: CharSequence,
    positive: (Long) -> CharSequence
): CharSequence {
    return this?.let { count ->
        if (count > 0L) positive(count)
        else default
    } ?: default
}

// 对 0..this（含 this）中的每个下标执行 action
fun <T> Int?.forEachIndex(action: (Int) -> T) {
    // Receivers below 1 run nothing, while 3 runs indices 0, 1, 2 and 3, four calls; the action
    // results are discarded.
    if (this != null && this >= 1) {
        for (index in 0..this) {
            action(index)
        }
    }
}

// 集合扩展：对 0..this（含 this）中的每个下标做转换
inline fun <R> Int?.mapTo(
    transform: (Int) -> R
): List<R> {
    // The capacity comes from the clamped receiver, but the loop adds one more element than that,
    // because the range includes the receiver itself.
    val list = ArrayList<R>(orZero().clampToNonNegative())
    if (this != null && this >= 1) {
        for (index in 0..this) {
            list.add(transform(index))
        }
    }
    return list
}

/**
 * Null results from transform are dropped, so the list may hold fewer than receiver plus one
 * elements.
 */
inline fun <R : Any> Int?.mapToNotNull(
    transform: (Int) -> R?
): List<R> {
    val list = ArrayList<R>(orZero().clampToNonNegative())
    if (this != null && this >= 1) {
        for (index in 0..this) {
            transform(index)?.let { list.add(it) }
        }
    }
    return list
}

/**
 * Adds into the caller's collection and returns it, so the result can be chained; nothing is added
 * when the receiver is null or below 1.
 */
inline fun <R : Any, C : MutableCollection<in R>> Int?.mapToNotNullDestination(
    destination: C,
    transform: (Int) -> R?
): C {
    if (this != null && this >= 1) {
        for (index in 0..this) {
            transform(index)?.let { destination.add(it) }
        }
    }
    return destination
}

inline fun <R, C : MutableCollection<in R>> Int?.mapToDestination(
    destination: C,
    transform: (Int) -> R
): C {
    if (this != null && this >= 1) {
        for (index in 0..this) {
            destination.add(transform(index))
        }
    }
    return destination
}

/**
 * 判断 this 是否为 superClass 或其子类
 * */
fun KClass<*>.isSubclassOfClass(superClass: KClass<*>): Boolean {
    // Returns true when both classes are the same as well as for a true subclass or implementing
    // class.
    return superClass.java.isAssignableFrom(this.java)
}
