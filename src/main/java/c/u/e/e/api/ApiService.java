package c.u.e.e.api;

import g.c.z;

import java.util.Map;

import l.i0;

import p.z.f_2;
import p.z.o_2;
import p.z.u;
import p.z.y;

/**
 * @description:请求方式
 */
public interface ApiService {

    /**
     * Both calls take their target URL per call as the first argument.
     */
    @f_2()
    z<String> get(@y String relativeUrl, @u Map<String, Object> params);

    @o_2
    z<String> post(@y String relativeUrl, @p.z.a_2 i0 body);
}
