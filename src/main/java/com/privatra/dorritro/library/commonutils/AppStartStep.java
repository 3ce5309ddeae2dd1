/*
 * Tracks how far app startup has progressed as an integer step that only moves forward. The step
 * can optionally be persisted through PreferenceUtils under AppConfig.LAST_START_STEP_KEY. A later
 * run can read that stored value back with loadSavedStartStep.
 */
package com.privatra.dorritro.library.commonutils;

public class AppStartStep {
    public static final String TAG = "AppStartUtils";
    public static int STEP_1 = 1;
    public static int STEP_2 = 2;
    public static int STEP_3 = 3;
    public static int STEP_4 = 4;
    /**
     * Volatile so a step written on one thread is visible to readers on other threads.
     */
    public static volatile int currentStartStep;
    public static int savedStartStep;

    public static int loadSavedStartStep() {
        // savedStartStep, 0 unless assigned, is the default returned when nothing has been stored
        // under the key.
        return PreferenceUtils.getInt(AppConfig.LAST_START_STEP_KEY, savedStartStep);
    }

    public static int getCurrentStartStep() {
        return currentStartStep;
    }

    public static String getCurrentStartStepText() {
        return String.valueOf(currentStartStep);
    }

    public static void updateCurrentStartStep(int newStep) {
        // Forward-only: with currentStartStep at 3, a call with 2 or 3 returns without change,
        // while a call with 4 sets 4.
        if (currentStartStep >= newStep) {
            return;
        }
        currentStartStep = newStep;
    }

    public static void persistStartStep(int newStep) {
        if (currentStartStep >= newStep) {
            return;
        }
        currentStartStep = newStep;
        try {
            // Reached only when the step advanced, so repeating a step does no preference write;
            // if the write fails, the exception is printed and the in-memory step stays advanced.
            PreferenceUtils.putInt(AppConfig.LAST_START_STEP_KEY, currentStartStep);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
