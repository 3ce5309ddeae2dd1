/*
 * Contract for driving a progress view: mode, status, progress totals, hiding, cancelling,
 * pausing, cancelability and attaching the view.
 */
package editor.progress;

import android.view.View;

public interface ProgressControl
{
    void setMode(int mode);
    void setStatus(int status);
    void setTotalProgress(int progres);
    void setProgress(int progress);
    void hideProgress();
    void cancelProgress();
    void dismissYesNo();
    void setCancelable(boolean cancelable);
    void setPaused(boolean paused);
    void attachView(View progressView);
}
