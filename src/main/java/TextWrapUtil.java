/*
 * Word-wraps a string to a pixel width and draws the lines, and centres an image. Each drawing
 * method returns the y just below what it drew, so callers can stack blocks.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextWrapUtil {
    /**
     * Example with every character 1 pixel wide and width 5: "aa bb cc" gives "aa bb " (the cut
     * space stays on the line) and "cc". Empty text gives one empty line; null gives none.
     */
    static Vector wrap(String text, Font font, int width) {
        Vector result = new Vector();
        if(text == null) return result;
        boolean keepGoing = true;
        int start = 0, lastPossibleCut = -1, oldLastPossibleCut= -1;
        while (keepGoing) {
            if(lastPossibleCut == text.length()-1) {
                keepGoing=false;
                result.addElement(text.substring(start, lastPossibleCut + 1));
                break;
            }
            oldLastPossibleCut = lastPossibleCut;
            lastPossibleCut = text.indexOf(' ', lastPossibleCut + 1);
            if(lastPossibleCut == -1) lastPossibleCut = text.length()-1;
            // Width is measured from start up to the candidate space. When it overflows, the line
            // ends at the previous space; a first word wider than width stays whole on its line.
            int subWidth = font.substringWidth(text, start, lastPossibleCut - start);
            if(subWidth > width && oldLastPossibleCut >= start) {
                result.addElement(text.substring(start, oldLastPossibleCut + 1 ));
                start = oldLastPossibleCut + 1;
            }
        }
        return result;
    }
public static int drawWrapImage(Graphics g, Image img, int x, int y,  int w) {

    int imgMargin=5;
    // With y 100 and an image 40 tall, the image is drawn at 105, centred on w/2, and 150 is
    // returned.
    y = y + imgMargin;

   g.drawImage(img,  (w/2 - img.getWidth()/2), y,  Graphics.TOP|Graphics.LEFT);
    

    y = y + img.getHeight() + imgMargin;
    return y;
}

   public static int drawMultilineString(Graphics g, Font font, String text, int x, int y, int anchor, int width) {
       g.setFont(font);
       Vector v = wrap(text, font, width);
       for (int i = 0; i < v.size(); i++) {
           g.drawString((String)v.elementAt(i),
                         x,
                         y + i * font.getHeight(),
                   anchor);
       }
       // Three lines in a 14-pixel font starting at y 20 return 62.
       return y + v.size() * font.getHeight();
   }
}
