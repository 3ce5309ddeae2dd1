package app.editor.engine.project.api.effect;

import xiaoying.engine.clip.QEffect;

/** Callbacks of the project's effect calls. */
public interface ProjectCallbacks {

    /** Hears one effect call: started, applied (with the effect), failed, and done either way. */
    interface ViewListener {
        void onStart();

        void onSuccess(QEffect effect);

        void onFailed(String err);

        void onComplete();
    }
}
