package unnamed;

/**
 * Task that clears the currently active
 * clip-sprite, resets the clip state
 * and picks a new clip interval.
 */
final class ResetSpriteTask extends Task {

    private GameLevel parent;

    ResetSpriteTask(GameLevel gameLevel, int delay) {
        // The super call always passes 12, so the delay argument is not used.
        super(12);
        this.parent = gameLevel;
    }

    public final void execute() {
        GameLevel.getClipView(parent).setSprite(null);
        GameLevel.resetClipPlaying(parent, false);
        GameLevel.randomizeClipInterval(parent);
    }
}
