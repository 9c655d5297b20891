/*
 * Base menu entry holding a label and an enabled flag. Subclasses override the empty activate, and
 * ScrollingMenu skips disabled entries.
 */
package unnamed;

public class MenuItem {

    private String label;
    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    public MenuItem(String label) {
        this.label = label;
    }

    public final void setLabel(String newLabel) {
        label = newLabel;
    }

    public final String getLabel() {
        return label;
    }

    public void activate() { }
}
