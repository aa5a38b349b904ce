/*
 * Base canvas holding the scroll offsets startX and startY and the text width w that subclasses
 * draw against. Its keyReleased pans half a screen per direction key and clamps both offsets to at
 * most 0, so content never shifts right of or below its origin.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public abstract class ScrollCanvas extends Canvas implements CommandListener {

  protected int startX = 4;
  protected int startY = 0;

  /**
   * w starts 6 pixels narrower than the canvas until setRightMargin recomputes it.
   */
  protected int w = getWidth() -6, h = getHeight();

  public void reset() {
     startY = 0;
  }

  public void setLeftMargin(int margin) {
    startX = margin;
  }

  public void setRightMargin(int margin) {
       w = getWidth() - margin;
    
  }
  public void commandAction(Command c, Displayable d) { }

  protected void keyReleased(int keyCode) {
        switch (getGameAction(keyCode)) {

          case Canvas.DOWN:
            startY -= (h/2);
            break;
          case Canvas.UP:
            startY += (h/2);
            break;

          case Canvas.LEFT:
            startX += (w/2);
            break;

          case Canvas.RIGHT:
            startX -= (w/2);
            break;

        }
    if (startY > 0) startY = 0;
    if (startX > 0) startX = 0;
    
    repaint();
  }


 }
