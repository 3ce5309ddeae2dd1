package app.base.media;

import android.view.View;

import java.util.Calendar;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public class DebouncedClickListener implements View.OnClickListener {
    @NotNull
    public static final Companion companion = new Companion(null);
    private static final int MIN_CLICK_DELAY_TIME;
    private long lastClickTime;
    @NotNull
    private View.OnClickListener listener;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bR\u001c\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086D\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"c/u/j/n/f$a", "", "", "MIN_CLICK_DELAY_TIME", "I", "a", "()I", "<init>", "()V", "module-base_release"}, k = 1, mv = {1, 5, 1})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getMinClickDelayTime() {
            return DebouncedClickListener.MIN_CLICK_DELAY_TIME;
        }
    }

    static {
        MIN_CLICK_DELAY_TIME = 2000;
    }

    public DebouncedClickListener(@NotNull View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public static final int getMinClickDelayTime() {
        return MIN_CLICK_DELAY_TIME;
    }

    @NotNull
    public final View.OnClickListener getListener() {
        return this.listener;
    }

    public final void setListener(@NotNull View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    // Clicks within MIN_CLICK_DELAY_TIME of the last handled one are dropped
    @Override
    public void onClick(@NotNull View view) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (timeInMillis - this.lastClickTime > MIN_CLICK_DELAY_TIME) {
            this.lastClickTime = timeInMillis;
            this.listener.onClick(view);
        }
    }
}
