/*
 * Five-page instruction viewer. Each page pairs an image with a localized text, and the text is
 * wrapped into lines for the current page. Canvases wider than 176 pixels get the larger image
 * set. The confirm key moves forward and leaves for the main menu from the last page; the back key
 * moves backward and leaves from the first page. onShow must run before paint, because it fills
 * the images, the texts and the wrapped lines.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.novasa.alarmgames.AlarmCanvas;

public final class InstructionsScreen extends Screen {

    /**
     * Both arrays are indexed by pageIndex, which changePage keeps within 0 to 4.
     */
    private Image[] images;
    private String[] texts;

    private int pageIndex = 0;
    /**
     * Wrapped lines of the current page, rebuilt in onShow and on each page change.
     */
    private Vector lines;

    public InstructionsScreen(ScreenManager newManager) {
        super(newManager);
        images = new Image[5];
        texts = new String[5];
    }

    public final void onShow() {
        AlarmCanvas canvas = getCanvas();
        canvas.setBackgroundColor(0, 0, 0);
        try {
            Image background = Image.createImage(Resources.getImagePath("6InstrucBg.png"));
            canvas.setBackgroundImage(background);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (canvas.getWidth() > 176) {
            try {
                images[0] = Image.createImage(Resources.getImagePath("6Instruc01x200.png"));
                images[1] = Image.createImage(Resources.getImagePath("6Instruc02x200.png"));
                images[2] = Image.createImage(Resources.getImagePath("6Instruc03x200.png"));
                images[3] = Image.createImage(Resources.getImagePath("6Instruc04x200.png"));
                images[4] = Image.createImage(Resources.getImagePath("6Instruc05x200.png"));
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        } else {
            try {
                images[0] = Image.createImage(Resources.getImagePath("6Instruc01x108.png"));
                images[1] = Image.createImage(Resources.getImagePath("6Instruc02x108.png"));
                images[2] = Image.createImage(Resources.getImagePath("6Instruc03x108.png"));
                images[3] = Image.createImage(Resources.getImagePath("6Instruc04x108.png"));
                images[4] = Image.createImage(Resources.getImagePath("6Instruc05x108.png"));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        texts[0] = Strings.get("INSTRUCTIONS_A");
        texts[1] = Strings.get("INSTRUCTIONS_B");
        texts[2] = Strings.get("INSTRUCTIONS_C");
        texts[3] = Strings.get("INSTRUCTIONS_D");
        texts[4] = Strings.get("INSTRUCTIONS_E");
        // Wrapping uses the width of the character '0' per character and leaves 20 pixels of
        // margin.
        lines = wrapText(texts[pageIndex], FontHolder.getBodyFont().charWidth('0'), getCanvas().getWidth() - 20);
    }

    private void changePage(boolean next) {
        // Clamping keeps the index on page 0 or 4 at the ends instead of wrapping around.
        pageIndex += next ? 1 : -1;
        if (pageIndex >= 5) {
            pageIndex = 4;
        } else if (pageIndex < 0) {
            pageIndex = 0;
        }
        lines = wrapText(texts[pageIndex], FontHolder.getBodyFont().charWidth('0'), getCanvas().getWidth() - 20);
    }

    public final void paint(Graphics graphics) {
        if (images != null) {
            Image img = images[pageIndex];
            int iconWidth = img.getWidth() / 2;
            int iconHeight = img.getHeight() / 2;
            int centerX = getCanvas().getWidth() / 2;
            // The image is centered so that its top sits at one eighth of the canvas height.
            int centerY = getCanvas().getHeight() / 8 + iconHeight;
            graphics.drawImage(img, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
            Font bodyFont = FontHolder.getBodyFont();
            graphics.setFont(bodyFont);

            // The counter reads, for example, "2 of 5" and is placed two body lines above the
            // image top.
            String counter = (pageIndex + 1) + " of " + texts.length;
            graphics.setColor(0x000000);
            graphics.drawString(counter, centerX - bodyFont.stringWidth(counter) / 2, centerY - iconHeight - (bodyFont.getHeight() << 1), Graphics.TOP | Graphics.LEFT);
            graphics.setColor(0xffffff);
            graphics.drawString(counter, centerX - bodyFont.stringWidth(counter) / 2, centerY - iconHeight - (bodyFont.getHeight() << 1), Graphics.TOP | Graphics.LEFT);
            // Text starts at x 6, a quarter and an eighth of the image width below its center; a
            // 200 pixel image gives centerY + 50 + 25.
            drawLines(graphics, 6, centerY + iconWidth / 2 + iconWidth / 2 / 2);

        }

        // The left key is labelled menu on the last page and continue elsewhere; the right key is
        // labelled menu on the first page and back elsewhere.
        String left = pageIndex == 4 ? Strings.get("MENU_SOFT_MENU") : Strings.get("MENU_SOFT_CONTINUE");
        String right = pageIndex == 0 ? Strings.get("MENU_SOFT_MENU") : Strings.get("MENU_SOFT_BACK");

        drawSoftKeys(graphics, left, right);
    }

    public final void onKeyPressed(int key) {
        ScreenManager manager = getManager();
        // While the manager is busy, keys are ignored so the page does not change during a
        // transition.
        if (manager.isBusy()) {
            return;
        }
        KeyMapper mapper = KeyMapper.getInstance();
        int code = mapper.mapKey(key);
        if (code == -201 || code == 225) {
            if (pageIndex == 4) {
                manager.setScreen(new MainMenuScreen(manager));
            } else {
                changePage(true);
            }

        } else if (code == -202) {
            if (pageIndex == 0) {
                manager.setScreen(new MainMenuScreen(manager));
            } else {
                changePage(false);
            }
        }
    }


    /**
     * Each line is drawn twice: first in black, shifted one pixel right and down, as a shadow,
     * then in white on top. Lines are spaced by the font height plus 2.
     */
    private void drawLines(Graphics graphics, int x, int y) {
        Font bodyFont = FontHolder.getBodyFont();
        int fontHeight = bodyFont.getHeight() + 2;
        graphics.setFont(bodyFont);
        graphics.setColor(0x000000);
        for (int i = 0; i < lines.size(); i++) {
            graphics.drawString((String)lines.elementAt(i), x + 1,
                y + (i * fontHeight) + 1, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(0xffffff);
        for (int i = 0; i < lines.size(); i++) {
            graphics.drawString((String)lines.elementAt(i), x,
                y + (i * fontHeight), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Only the images are released; onShow loads them again when the screen is shown.
     */
    public final void onHide() {
        images = null;
    }
}
