/*
 * Adds amount, minimum limit, width and delay settings to the base progress contract.
 */
package editor.progress;

public interface BasicProgressControl extends ProgressControl
{
    int getAmount();

    void setAmount(int amount);

    void setMinLimit(int minLimit);

    int getWidth();
    void setWidth(int width);
    void setDelay(int delay);
}
