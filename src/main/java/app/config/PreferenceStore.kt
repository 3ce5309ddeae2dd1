package app.config

import com.privatra.dorritro.library.commonutils.PrefStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 定义偏好设置在代码的载体
 */
object PreferenceStore {

    /**
     * Every get and set goes straight to PrefStore under prefKey; nothing is cached.
     */
    open class PrefProperty<T>(val prefKey: String, val defaultValue: T) : ReadWriteProperty<Any?, T> {
        override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return readValue(prefKey, defaultValue)
        }

        override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(prefKey, value)
        }
    }

    /**
     * The type is picked from the runtime value, so null throws; a Double is kept in its string
     * form.
     */
    private fun <T> writeValue(key: String, value: T) {
        when (value) {
            is Boolean -> PrefStore.putBoolean(key, value)
            is String -> PrefStore.putString(key, value)
            is Int -> PrefStore.putInt(key, value)
            is Float -> PrefStore.putFloat(key, value)
            is Double -> PrefStore.putString(key, value.toString())
            is Long -> PrefStore.putLong(key, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
    }

    /**
     * The type is picked from defaultValue, so a null default throws, and the default must match
     * the type used when writing.
     */
    fun <T> readValue(key: String, defaultValue: T): T {
        return when (defaultValue) {
            is Boolean -> PrefStore.getBoolean(key, defaultValue)
            is String -> PrefStore.getString(key, defaultValue) ?: ""
            is Int -> PrefStore.getInt(key, defaultValue)
            is Float -> PrefStore.getFloat(key, defaultValue)
            is Double -> PrefStore.getString(key, defaultValue.toString()).let { it?.toDouble() ?: 0 }
            is Long -> PrefStore.getLong(key, defaultValue)
            else -> throw IllegalArgumentException("如果读取对象,请使用string类型的默认值,或者使用内联的readSPOfAny方法")
        } as T
    }

}
