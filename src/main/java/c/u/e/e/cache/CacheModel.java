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
    private final long cacheTime;
    @org.jetbrains.annotations.NotNull
    private final CacheStrategy strategy;
    private final boolean compress;

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String str, @org.jetbrains.annotations.NotNull Class<T> cls) {
        this(str, cls, null, 0, null, false, 60, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String str, @org.jetbrains.annotations.NotNull Class<T> cls, @org.jetbrains.annotations.NotNull String str2) {
        this(str, cls, str2, 0, null, false, 56, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String str, @org.jetbrains.annotations.NotNull Class<T> cls, @org.jetbrains.annotations.NotNull String str2, long j) {
        this(str, cls, str2, j, null, false, 48, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String str, @org.jetbrains.annotations.NotNull Class<T> cls, @org.jetbrains.annotations.NotNull String str2, long j, @org.jetbrains.annotations.NotNull CacheStrategy cacheStrategy) {
        this(str, cls, str2, j, cacheStrategy, false, 32, null);
    }

    @JvmOverloads
    public CacheModel(@org.jetbrains.annotations.NotNull String str, @org.jetbrains.annotations.NotNull Class<T> cls, @org.jetbrains.annotations.NotNull String str2, long j, @org.jetbrains.annotations.NotNull CacheStrategy cacheStrategy, boolean z) {
        Intrinsics.checkNotNullParameter(str, "cacheKey");
        Intrinsics.checkNotNullParameter(cls, "clazz");
        Intrinsics.checkNotNullParameter(str2, "cachePath");
        Intrinsics.checkNotNullParameter(cacheStrategy, "strategy");
        this.cacheKey = str;
        this.clazz = cls;
        this.cachePath = str2;
        this.cacheTime = j;
        this.strategy = cacheStrategy;
        this.compress = z;
    }

    public CacheModel(String str, Class cls, String str2, long j, CacheStrategy cacheStrategy, boolean z, int i2, DefaultConstructorMarker var) {
        this(str, cls, (i2 & 4) != 0 ? "" : str2, (i2 & 8) != 0 ? 1800000 : j, (i2 & 16) != 0 ? CacheStrategy.DEFAULT : cacheStrategy, (i2 & 32) != 0 ? true : z);
    }

    public static CacheModel copyDefaults(CacheModel cacheModel, String str, Class cls, String str2, long j, CacheStrategy cacheStrategy, boolean z, int i2, Object obj) {
        return cacheModel.copy((i2 & 1) != 0 ? cacheModel.cacheKey : str, (i2 & 2) != 0 ? cacheModel.clazz : cls, (i2 & 4) != 0 ? cacheModel.cachePath : str2, (i2 & 8) != 0 ? cacheModel.cacheTime : j, (i2 & 16) != 0 ? cacheModel.strategy : cacheStrategy, (i2 & 32) != 0 ? cacheModel.compress : z);
    }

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
    public final CacheModel<T> copy(@org.jetbrains.annotations.NotNull String str, @org.jetbrains.annotations.NotNull Class<T> cls, @org.jetbrains.annotations.NotNull String str2, long j, @org.jetbrains.annotations.NotNull CacheStrategy cacheStrategy, boolean z) {
        Intrinsics.checkNotNullParameter(str, "cacheKey");
        Intrinsics.checkNotNullParameter(cls, "clazz");
        Intrinsics.checkNotNullParameter(str2, "cachePath");
        Intrinsics.checkNotNullParameter(cacheStrategy, "strategy");
        return new CacheModel<>(str, cls, str2, j, cacheStrategy, z);
    }

    @Override
    public int hashCode() {
        String str = this.cacheKey;
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + (this.clazz != null ? this.clazz.hashCode() : 0);
        String str2 = this.cachePath;
        int hashCode2 = ((hashCode * 31) + (str2 != null ? str2.hashCode() : 0)) * 31;
        long j = this.cacheTime;
        int hashCode3 = ((hashCode2 + ((int) (j ^ (j >>> 32)))) * 31) + (this.strategy != null ? this.strategy.hashCode() : 0);
        boolean z = this.compress;
        return (hashCode3 * 31) + (z ? 1 : 0);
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
        return "CacheModel(cacheKey=" + this.cacheKey + ", clazz=" + this.clazz + ", cachePath=" + this.cachePath + ", cacheTime=" + this.cacheTime + ", strategy=" + this.strategy + ", compress=" + this.compress + ")";
    }
}
