/*
 * Closed set of edit states: the private constructor lets only the four nested classes extend it,
 * and each holds one shared instance, so states compare by reference.
 */
package editor.state;

import org.jetbrains.annotations.NotNull;

public abstract class EditState {

    public static final class VoiceWithoutSubtitle extends EditState {
        /**
         * The private constructor keeps this the sole instance, and the other three states follow
         * the same pattern.
         */
        @NotNull
        public static final VoiceWithoutSubtitle instance = new VoiceWithoutSubtitle();

        private VoiceWithoutSubtitle() {
            super();
        }
    }

    public static final class Extracting extends EditState {
        @NotNull
        public static final Extracting instance = new Extracting();

        private Extracting() {
            super();
        }
    }

    public static final class Extracted extends EditState {
        @NotNull
        public static final Extracted instance = new Extracted();

        private Extracted() {
            super();
        }
    }

    public static final class NoVoice extends EditState {
        @NotNull
        public static final NoVoice instance = new NoVoice();

        private NoVoice() {
            super();
        }
    }

    private EditState() {
    }
}
