package app.template.share;

import kotlin.jvm.functions.Function1;

// Forwards the share adapter's channel clicks to the popup window.
public final class ShareChannelForwarder implements Function1 {
    public ShareChannelForwarder(SharePopupWindow2 sharePopupWindow) {
        this.popupWindow = sharePopupWindow;
    }

    public final SharePopupWindow2 popupWindow;

    /**
     * Called by the share adapter with the clicked channel key and relays it to the popup; the
     * argument must be a String.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object channel) {
        return this.popupWindow.selectChannel((String) channel);
    }
}
