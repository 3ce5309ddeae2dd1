/*
 * Adds count, speed, offset, rotation and limit settings, plus reset and finish actions, to the
 * base progress contract.
 */
package editor.progress;

public interface ExtendedProgressControl extends ProgressControl
{
    int getCount();

    void setCount(int count);

    void setMaxLimit(int maxLimit);

    void setSpeed(int speed);
    void resetProgress();
    void setRotation(int rotation);

    int getSpeed();

    void setOffset(int offset);
    int getOffset();
    void setLimit(int limit);
    void finishProgress();
}
