package common.ui.view.widget.scroll;

/**
 * Moves a list's children by a distance along one axis (DSVOrientation's performScroll).
 */
public interface ScrollHelper {
    void offsetHorizontal(int distance);

    void offsetVertical(int distance);
}
