/*
 * Counts retry attempts and turns the count into a Fibonacci backoff in seconds: counts 0 to 5
 * give 0, 1, 1, 2, 3 and 5 seconds. canRetry turns false once increment has been called six times
 * since reset.
 */
package app.ad.util;

/**
 * 计算重试超时
 */
public class BackoffTimer {

    private static final int MAX_RETRIES = 6;
    private int attemptCount;

    private int fibonacci(int n) {
        if (n == 0) {
            return 0;
        } else if (n == 1) {
            return 1;
        } else {
            return fibonacci(n - 1) + fibonacci(n - 2);
        }
    }

    public long getDelayMillis() {
        int delaySeconds = fibonacci(attemptCount);
        return delaySeconds * 1000;
    }

    public void reset() {
        this.attemptCount = 0;
    }

    public void increment() {
        this.attemptCount++;
    }

    public boolean canRetry() {
        return this.attemptCount < MAX_RETRIES;
    }

}
