/*
 * Vertical text menu drawn upward from a base y. Its caller feeds key states each frame through
 * setKeyState and then calls update. A fresh press moves the cursor at once, and a held key
 * repeats with a delay that shrinks from 350 to 250 ms. The selected label bounces through a
 * velocity kept in 1/1024 pixel units.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class ScrollingMenu {

    private Vector items;
    private int selected;
    private long interval;
    private long elapsed;
    private int keys;
    private int prevKeys;
    private int scrollOffset;
    private int scrollVelocity;
    private int baseY;

    /**
     * The current state becomes the previous one, so update can tell new presses from held keys;
     * call once per frame.
     */
    public final void setKeyState(int keyStates) {
        prevKeys = keys;
        keys = keyStates;
    }

    public ScrollingMenu(int y) {
        baseY = y;
        items = new Vector();
        selected = 0;
        interval = 350L;
        elapsed = 0L;
    }

    public final void paint(Graphics graphics) {
        if (items == null) {
            return;
        }
        int y = items.size();
        int lineHeight = FontHolder.getSmallFont().height + 2;
        // The list ends 8 pixels above baseY; with 4 items and a 14 pixel line, the first item
        // starts at baseY - 64.
        y = baseY - (y * lineHeight) - 8;
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem)items.elementAt(i);
            int offset = y;
            if (i == selected) {
                offset += scrollOffset;
            }
            // The shadow is drawn one pixel right and down before the main text.
            FontHolder.getSmallShadowFont().drawString(graphics, item.getLabel(),
                9, offset + 1, 0, Graphics.TOP | Graphics.LEFT);
            FontHolder.getSmallFont().drawString(graphics, item.getLabel(),
                8, offset, 0, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        }
    }

    public final void update(long delta) {
        boolean timerActive = false;
        boolean clear = false;
        boolean invert = false;
        if (((keys & GameCanvas.DOWN_PRESSED) != 0) && ((prevKeys & GameCanvas.DOWN_PRESSED) == 0)) {
            moveCursor(true);
        } else if (((keys & GameCanvas.UP_PRESSED) != 0) && ((prevKeys & GameCanvas.UP_PRESSED) == 0)) {
            moveCursor(false);
        } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
            timerActive = true;
            invert = true;
        } else if ((keys & GameCanvas.UP_PRESSED) != 0) {
            timerActive = true;
            invert = false;
        } else if ((((keys & GameCanvas.DOWN_PRESSED) == 0) && ((prevKeys & GameCanvas.DOWN_PRESSED) != 0))
            || (((keys & GameCanvas.UP_PRESSED) == 0) && ((prevKeys & GameCanvas.UP_PRESSED) != 0))) {
            // Releasing either key restores the initial repeat delay.
            clear = true;
        }
        if (timerActive) {
            elapsed += delta;
            if (elapsed > interval) {
                elapsed = 0L;
                // Repeats fire after more than 350, then 315, then 280 ms, after which the delay
                // stays at 250.
                interval = interval - 35L;
                if (interval < 250L) interval = 250L;
                moveCursor(invert);
            }
        } else if (clear) {
            interval = 350L;
            elapsed = 0L;
        }
        // Velocity gains 20 units per ms; each time the offset goes below its rest position it is
        // kicked back to -3 pixels per update, so the label hops repeatedly.
        scrollOffset += scrollVelocity / 1024;
        scrollVelocity += 20L * delta;
        if (scrollOffset > 0) {
            scrollVelocity = -3<<10;
        }
    }

    /**
     * The cursor wraps at both ends and keeps stepping until it lands on an enabled item; it also
     * restarts the bounce.
     */
    private void moveCursor(boolean direction) {
        MenuItem item;
        do {
            if (items == null) {
                return;
            }
            selected += direction ? 1 : -1;
            scrollOffset = 0;
            scrollVelocity = 0;

            if (selected >= items.size()) {
                selected = 0;
            } else if (selected < 0) {
                selected = items.size() - 1;
            }
            item = getSelected();
        } while (!item.isEnabled());
    }

    public final void addItem(MenuItem newItem) {
        if (newItem != null) {
            items.addElement(newItem);
        }
    }

    public final MenuItem getSelected() {
        return (MenuItem)items.elementAt(selected);
    }

    public final void clear() {
        items = null;
    }
}
