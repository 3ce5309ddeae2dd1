package com.dordeno.dorritro.dialog;

/**
 * Entry point for the two-button confirmation dialog: callers chain the Builder and get an
 * AlbumDeleteDialog from build() or create(). Left is the negative button, right the positive.
 */
public final class VidAlertDialog {

    private VidAlertDialog() {
    }

    public static class Builder {
        private final AlbumDeleteDialog dialog = new AlbumDeleteDialog();

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            dialog.showTitle = show;
            return this;
        }

        public Builder hasTitle(boolean show) {
            return setShowTitle(show);
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder hasLeftButton(boolean show) {
            dialog.showNegative = show;
            return this;
        }

        public Builder setNegativeButton(String text, AlbumDeleteDialog.ButtonClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public Builder setLeftButton(String text, AlbumDeleteDialog.ButtonClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setPositiveButton(String text, AlbumDeleteDialog.ButtonClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setRightButton(String text, AlbumDeleteDialog.ButtonClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public AlbumDeleteDialog build() {
            return dialog;
        }

        public AlbumDeleteDialog create() {
            return build();
        }
    }
}
