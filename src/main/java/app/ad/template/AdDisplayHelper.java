package app.ad.template;

import android.app.Activity;

import adclient.AdCallback;

import n.e.a.d_2;

@i.c0(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004J#\u0010\n\u001a\u00020\t2\b\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\b\u001a\u0004\u0018\u00010\u0007H&\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\f\u001a\u00020\tH&\u00a2\u0006\u0004\b\f\u0010\r\u00a8\u0006\u000e", d2 = {"Lc/u/j/a/s;", "", "", "g", "()Z", "Landroid/app/Activity;", "activity", "Lc/u/j/o/a/k;", "listener", "Li/v1;", "c", "(Landroid/app/Activity;Lc/u/j/o/a/k;)V", "a", "()V", "module-base_release"}, k = 1, mv = {1, 5, 1})
public interface AdDisplayHelper {
    void a();

    boolean g();

    void c(@d_2 Activity activity, @d_2 AdCallback adCallback);
}
