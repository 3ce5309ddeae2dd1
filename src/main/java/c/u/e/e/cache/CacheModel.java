/*
 * Holds one immutable set of cache settings: key, target class, storage path, cache time, strategy
 * and a compress flag. All shorter constructors pass a bit mask to the synthetic constructor,
 * which swaps defaults in for the masked fields and then calls the full constructor. equals,
 * hashCode, copy and toString all cover the same six fields, so two models with equal fields act
 * as the same map key.
 */
package c.u.e.e.cache;

import com.dordeno.mobile.platform.cache.CacheStrategy;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class CacheModel<T> {
    @org.jetbrains.annotations.NotNull
    private final String cacheKey;
    @org.jetbrains.annotations.NotNull
    private final Class<T> clazz;
    @org.jetbrains.annotations.NotNull
    private final String cachePath;
    /**
     * When it is not given, this defaults to 1800000 through mask bit 8.
     */
    private final long cacheTime;
    @org.jetbrains.annotations.NotNull
    private final CacheStrategy strategy;
    /**
     * It defaults to true whenever a shorter constructor is used, through mask bit 32.
     */
    private final boolean compress;

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String cacheKey, @org.jetbrains.annotations.NotNull Class<T> clazz) {
        // Mask 60 is 4+8+16+32, so the null path, the 0 time and the null strategy are all
        // replaced: path "", time 1800000, strategy DEFAULT, compress true.
        this(cacheKey, clazz, null, 0, null, false, 60, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String cacheKey, @org.jetbrains.annotations.NotNull Class<T> clazz, @org.jetbrains.annotations.NotNull String cachePath) {
        // Mask 56 is 8+16+32, so the given path is kept and time, strategy and compress take their
        // defaults.
        this(cacheKey, clazz, cachePath, 0, null, false, 56, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String cacheKey, @org.jetbrains.annotations.NotNull Class<T> clazz, @org.jetbrains.annotations.NotNull String cachePath, long cacheTime) {
        this(cacheKey, clazz, cachePath, cacheTime, null, false, 48, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String cacheKey, @org.jetbrains.annotations.NotNull Class<T> clazz, @org.jetbrains.annotations.NotNull String cachePath, long cacheTime, @org.jetbrains.annotations.NotNull CacheStrategy strategy) {
        this(cacheKey, clazz, cachePath, cacheTime, strategy, false, 32, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String cacheKey, @org.jetbrains.annotations.NotNull Class<T> clazz, @org.jetbrains.annotations.NotNull String cachePath, long cacheTime, @org.jetbrains.annotations.NotNull CacheStrategy strategy, boolean compress) {
        // Each reference argument is checked for null before any field is assigned, so a null
        // argument fails construction and no object is made.
        Intrinsics.checkNotNullParameter(cacheKey, "cacheKey");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(cachePath, "cachePath");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.cacheKey = cacheKey;
        this.clazz = clazz;
        this.cachePath = cachePath;
        this.cacheTime = cacheTime;
        this.strategy = strategy;
        this.compress = compress;
    }

    public CacheModel(String cacheKey, Class clazz, String cachePath, long cacheTime, CacheStrategy strategy, boolean compress, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bits 1 and 2 are not read here, so cacheKey and clazz always come from the caller.
        // For example, mask 48 keeps the path and time given and uses DEFAULT and true.
        this(cacheKey, clazz, (defaultsMask & 4) != 0 ? "" : cachePath, (defaultsMask & 8) != 0 ? 1800000 : cacheTime, (defaultsMask & 16) != 0 ? CacheStrategy.DEFAULT : strategy, (defaultsMask & 32) != 0 ? true : compress);
    }

    public static CacheModel copyDefaults(CacheModel cacheModel, String cacheKey, Class clazz, String cachePath, long cacheTime, CacheStrategy strategy, boolean compress, int defaultsMask, Object unused) {
        // A set bit keeps the field of the source model and a clear bit takes the argument. For
        // example, mask 9 (1+8) keeps cacheKey and cacheTime and takes the other four from the
        // arguments. The last parameter is ignored.
        return cacheModel.copy((defaultsMask & 1) != 0 ? cacheModel.cacheKey : cacheKey, (defaultsMask & 2) != 0 ? cacheModel.clazz : clazz, (defaultsMask & 4) != 0 ? cacheModel.cachePath : cachePath, (defaultsMask & 8) != 0 ? cacheModel.cacheTime : cacheTime, (defaultsMask & 16) != 0 ? cacheModel.strategy : strategy, (defaultsMask & 32) != 0 ? cacheModel.compress : compress);
    }

    /**
     * The componentN accessors return the fields in declaration order, and component6 returns
     * compress.
     */
    @org.jetbrains.annotations.NotNull
    public final String component1() {
        return this.cacheKey;
    }

    @org.jetbrains.annotations.NotNull
    public final Class<T> component2() {
        return this.clazz;
    }

    @org.jetbrains.annotations.NotNull
    public final String component3() {
        return this.cachePath;
    }

    public final long component4() {
        return this.cacheTime;
    }

    @org.jetbrains.annotations.NotNull
    public final CacheStrategy component5() {
        return this.strategy;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof CacheModel) {
                CacheModel cacheModel = (CacheModel) obj;
                // Reference fields are compared with null-tolerant equality, while cacheTime and
                // compress are compared with ==.
                if (Intrinsics.areEqual(this.cacheKey, cacheModel.cacheKey) && Intrinsics.areEqual(this.clazz, cacheModel.clazz) && Intrinsics.areEqual(this.cachePath, cacheModel.cachePath) && this.cacheTime == cacheModel.cacheTime && Intrinsics.areEqual(this.strategy, cacheModel.strategy) && this.compress == cacheModel.compress) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final boolean component6() {
        return this.compress;
    }

    @org.jetbrains.annotations.NotNull
    public final CacheModel<T> copy(@org.jetbrains.annotations.NotNull String cacheKey, @org.jetbrains.annotations.NotNull Class<T> clazz, @org.jetbrains.annotations.NotNull String cachePath, long cacheTime, @org.jetbrains.annotations.NotNull CacheStrategy strategy, boolean compress) {
        Intrinsics.checkNotNullParameter(cacheKey, "cacheKey");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(cachePath, "cachePath");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        return new CacheModel<>(cacheKey, clazz, cachePath, cacheTime, strategy, compress);
    }

    @Override
    public int hashCode() {
        String cacheKey = this.cacheKey;
        // The fields are combined in declaration order, each step multiplying by 31, and null
        // references count as 0.
        int hashCode = ((cacheKey != null ? cacheKey.hashCode() : 0) * 31) + (this.clazz != null ? this.clazz.hashCode() : 0);
        String cachePath = this.cachePath;
        int hashCode2 = ((hashCode * 31) + (cachePath != null ? cachePath.hashCode() : 0)) * 31;
        long cacheTime = this.cacheTime;
        // The long cacheTime is folded to an int by XOR-ing its high and low 32 bits, which
        // matches Long.hashCode.
        int hashCode3 = ((hashCode2 + ((int) (cacheTime ^ (cacheTime >>> 32)))) * 31) + (this.strategy != null ? this.strategy.hashCode() : 0);
        boolean compress = this.compress;
        return (hashCode3 * 31) + (compress ? 1 : 0);
    }

    @org.jetbrains.annotations.NotNull
    public final String getCacheKey() {
        return this.cacheKey;
    }

    @org.jetbrains.annotations.NotNull
    public final String getCachePath() {
        return this.cachePath;
    }

    public final long getCacheTime() {
        return this.cacheTime;
    }

    @org.jetbrains.annotations.NotNull
    public final Class<T> getClazz() {
        return this.clazz;
    }

    public final boolean getCompress() {
        return this.compress;
    }

    @org.jetbrains.annotations.NotNull
    public final CacheStrategy getStrategy() {
        return this.strategy;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        // Lists all six fields in declaration order.
        return "CacheModel(cacheKey=" + this.cacheKey + ", clazz=" + this.clazz + ", cachePath=" + this.cachePath + ", cacheTime=" + this.cacheTime + ", strategy=" + this.strategy + ", compress=" + this.compress + ")";
    }
}
