package unnamed;

/**
 * Lets screens and menu items request a screen switch without knowing how the switch is performed.
 */
public interface ScreenManager {

    /**
     * Switches to the given screen.
     *
     * @param nextScreen the next screen.
     */
    void setScreen(Screen nextScreen);

    /**
     * Checks whether the ScreenManager is busy.
     * Callers only switch screens while it is not busy.
     * 
     * @return the busy status
     */
    boolean isBusy();
}
