package c.u.e.e.cache;

import com.dordeno.mobile.platform.cache.CacheStrategy;

import i.c0;
import i.m2.i_2;
import i.m2.w.f0;
import i.m2.w.u;

import n.e.a.d_2;

@c0(bv = {1, 0, 3}, d1 = "\0:\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0010\b\n\u0002\b\u0013\b\u0086\b\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002BG\b\u0007\u0012\u0006\u0010\u0013\u001a\u00020\u0003\u0012\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00028\u00000\u0006\u0012\b\b\u0002\u0010\u0015\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0016\u001a\u00020\n\u0012\b\b\u0002\u0010\u0017\u001a\u00020\r\u0012\b\b\u0002\u0010\u0018\u001a\u00020\u0010\u00a2\u0006\u0004\b-\u0010.J\u0010\u0010\u0004\u001a\u00020\u0003H\u00c6\u0003\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0016\u0010\u0007\u001a\b\u0012\u0004\u0012\u00028\u00000\u0006H\u00c6\u0003\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0010\u0010\t\u001a\u00020\u0003H\u00c6\u0003\u00a2\u0006\u0004\b\t\u0010\u0005J\u0010\u0010\u000b\u001a\u00020\nH\u00c6\u0003\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0010\u0010\u000e\u001a\u00020\rH\u00c6\u0003\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0010\u0010\u0011\u001a\u00020\u0010H\u00c6\u0003\u00a2\u0006\u0004\b\u0011\u0010\u0012JX\u0010\u0019\u001a\b\u0012\u0004\u0012\u00028\u00000\u00002\b\b\u0002\u0010\u0013\u001a\u00020\u00032\u000e\b\u0002\u0010\u0014\u001a\b\u0012\u0004\u0012\u00028\u00000\u00062\b\b\u0002\u0010\u0015\u001a\u00020\u00032\b\b\u0002\u0010\u0016\u001a\u00020\n2\b\b\u0002\u0010\u0017\u001a\u00020\r2\b\b\u0002\u0010\u0018\u001a\u00020\u0010H\u00c6\u0001\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u0010\u0010\u001b\u001a\u00020\u0003H\u00d6\u0001\u00a2\u0006\u0004\b\u001b\u0010\u0005J\u0010\u0010\u001d\u001a\u00020\u001cH\u00d6\u0001\u00a2\u0006\u0004\b\u001d\u0010\u001eJ\u001a\u0010 \u001a\u00020\u00102\b\u0010\u001f\u001a\u0004\u0018\u00010\u0002H\u00d6\u0003\u00a2\u0006\u0004\b \u0010!R\u001f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00028\u00000\u00068\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0007\u0010\"\u001a\u0004\b#\u0010\bR\u0019\u0010\u0017\u001a\u00020\r8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000e\u0010$\u001a\u0004\b%\u0010\u000fR\u0019\u0010\u0016\u001a\u00020\n8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000b\u0010&\u001a\u0004\b'\u0010\fR\u0019\u0010\u0018\u001a\u00020\u00108\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0011\u0010(\u001a\u0004\b)\u0010\u0012R\u0019\u0010\u0015\u001a\u00020\u00038\u0006@\u0006\u00a2\u0006\f\n\u0004\b\t\u0010*\u001a\u0004\b+\u0010\u0005R\u0019\u0010\u0013\u001a\u00020\u00038\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0004\u0010*\u001a\u0004\b,\u0010\u0005\u00a8\u0006/", d2 = {"Lc/u/e/e/b/a;",
        "T", "", "", "a", "()Ljava/lang/String;", "Ljava/lang/Class;", "b", "()Ljava/lang/Class;", "c", "", "d", "()J",
        "Lcom/dordeno/mobile/platform/cache/CacheStrategy;", "e", "()Lcom/dordeno/mobile/platform/cache/CacheStrategy;",
        "", "f", "()Z", "cacheKey", "clazz", "cachePath", "cacheTime", "strategy", "compress", "g",
        "(Ljava/lang/String;Ljava/lang/Class;Ljava/lang/String;JLcom/dordeno/mobile/platform/cache/CacheStrategy;Z)Lc/u/e/e/b/a;",
        "toString", "", "hashCode", "()I", "other", "equals", "(Ljava/lang/Object;)Z", "Ljava/lang/Class;", "l",
        "Lcom/dordeno/mobile/platform/cache/CacheStrategy;", "n", "J", "k", "Z", "m", "Ljava/lang/String;", "j", "i",
        "<init>",
        "(Ljava/lang/String;Ljava/lang/Class;Ljava/lang/String;JLcom/dordeno/mobile/platform/cache/CacheStrategy;Z)V",
        "http-core_release"}, k = 1, mv = {1, 4, 1})
public final class CacheModel<T> {
    @n.e.a.c_2
    private final String cacheKey;
    @n.e.a.c_2
    private final Class<T> clazz;
    @n.e.a.c_2
    private final String cachePath;
    private final long cacheTime;
    @n.e.a.c_2
    private final CacheStrategy strategy;
    private final boolean compress;

    @i_2
    public CacheModel(@n.e.a.c_2 String str, @n.e.a.c_2 Class<T> cls) {
        this(str, cls, null, 0, null, false, 60, null);
    }

    @i_2
    public CacheModel(@n.e.a.c_2 String str, @n.e.a.c_2 Class<T> cls, @n.e.a.c_2 String str2) {
        this(str, cls, str2, 0, null, false, 56, null);
    }

    @i_2
    public CacheModel(@n.e.a.c_2 String str, @n.e.a.c_2 Class<T> cls, @n.e.a.c_2 String str2, long j) {
        this(str, cls, str2, j, null, false, 48, null);
    }

    @i_2
    public CacheModel(@n.e.a.c_2 String str, @n.e.a.c_2 Class<T> cls, @n.e.a.c_2 String str2, long j, @n.e.a.c_2 CacheStrategy cacheStrategy) {
        this(str, cls, str2, j, cacheStrategy, false, 32, null);
    }

    @i_2
    public CacheModel(@n.e.a.c_2 String str, @n.e.a.c_2 Class<T> cls, @n.e.a.c_2 String str2, long j, @n.e.a.c_2 CacheStrategy cacheStrategy, boolean z) {
        f0.p(str, "cacheKey");
        f0.p(cls, "clazz");
        f0.p(str2, "cachePath");
        f0.p(cacheStrategy, "strategy");
        this.cacheKey = str;
        this.clazz = cls;
        this.cachePath = str2;
        this.cacheTime = j;
        this.strategy = cacheStrategy;
        this.compress = z;
    }

    public CacheModel(String str, Class cls, String str2, long j, CacheStrategy cacheStrategy, boolean z, int i2, u var) {
        this(str, cls, (i2 & 4) != 0 ? "" : str2, (i2 & 8) != 0 ? 1800000 : j, (i2 & 16) != 0 ? CacheStrategy.DEFAULT : cacheStrategy, (i2 & 32) != 0 ? true : z);
    }

    public static CacheModel copyDefaults(CacheModel cacheModel, String str, Class cls, String str2, long j, CacheStrategy cacheStrategy, boolean z, int i2, Object obj) {
        return cacheModel.copy((i2 & 1) != 0 ? cacheModel.cacheKey : str, (i2 & 2) != 0 ? cacheModel.clazz : cls, (i2 & 4) != 0 ? cacheModel.cachePath : str2, (i2 & 8) != 0 ? cacheModel.cacheTime : j, (i2 & 16) != 0 ? cacheModel.strategy : cacheStrategy, (i2 & 32) != 0 ? cacheModel.compress : z);
    }

    @n.e.a.c_2
    public final String component1() {
        return this.cacheKey;
    }

    @n.e.a.c_2
    public final Class<T> component2() {
        return this.clazz;
    }

    @n.e.a.c_2
    public final String component3() {
        return this.cachePath;
    }

    public final long component4() {
        return this.cacheTime;
    }

    @n.e.a.c_2
    public final CacheStrategy component5() {
        return this.strategy;
    }

    @Override
    public boolean equals(@d_2 Object obj) {
        if (this != obj) {
            if (obj instanceof CacheModel) {
                CacheModel cacheModel = (CacheModel) obj;
                if (f0.g(this.cacheKey, cacheModel.cacheKey) && f0.g(this.clazz, cacheModel.clazz) && f0.g(this.cachePath, cacheModel.cachePath) && this.cacheTime == cacheModel.cacheTime && f0.g(this.strategy, cacheModel.strategy) && this.compress == cacheModel.compress) {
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

    @n.e.a.c_2
    public final CacheModel<T> copy(@n.e.a.c_2 String str, @n.e.a.c_2 Class<T> cls, @n.e.a.c_2 String str2, long j, @n.e.a.c_2 CacheStrategy cacheStrategy, boolean z) {
        f0.p(str, "cacheKey");
        f0.p(cls, "clazz");
        f0.p(str2, "cachePath");
        f0.p(cacheStrategy, "strategy");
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

    @n.e.a.c_2
    public final String getCacheKey() {
        return this.cacheKey;
    }

    @n.e.a.c_2
    public final String getCachePath() {
        return this.cachePath;
    }

    public final long getCacheTime() {
        return this.cacheTime;
    }

    @n.e.a.c_2
    public final Class<T> getClazz() {
        return this.clazz;
    }

    public final boolean getCompress() {
        return this.compress;
    }

    @n.e.a.c_2
    public final CacheStrategy getStrategy() {
        return this.strategy;
    }

    @Override
    @n.e.a.c_2
    public String toString() {
        return "CacheModel(cacheKey=" + this.cacheKey + ", clazz=" + this.clazz + ", cachePath=" + this.cachePath + ", cacheTime=" + this.cacheTime + ", strategy=" + this.strategy + ", compress=" + this.compress + ")";
    }
}
