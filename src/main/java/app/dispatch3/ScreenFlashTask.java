/*
 * Pairs the camera control with a Config that is fixed at construction.
 */
package app.dispatch3;

/** Prepares a capture lit by the screen. */
public final class ScreenFlashTask {

    public final CameraControlImpl control;

    public final Config config;

    public ScreenFlashTask(CameraControlImpl control, Config config) {
        this.control = control;
        this.config = config;
    }

    public static final class Config {

        /**
         * Fixed when the config is built, so shouldEnableTorch gives the same answer for every
         * capture that uses this config.
         */
        private final boolean torch;

        public Config(boolean torch) {
            this.torch = torch;
        }

        /** Whether the torch also lights the scene during the screen flash. */
        public boolean shouldEnableTorch() {
            return torch;
        }
    }
}
