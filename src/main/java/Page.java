/*
 * Shows one numbered page of text and images as a scrollable canvas. setPage reads the sections
 * file and takes the page's section through parseToken. It then splits that section into lines
 * with split and loads the page's two images. paint lays the lines and images out downward from
 * the scroll offset startY using TextWrapUtil, and keyReleased changes the page or startY and
 * repaints. The constructor calls setPage, so content is filled before the first paint.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Page extends ScrollCanvas {
      
  private CommandListener comm;
   boolean off = false;
  private int y;
  private String sample2;
  private Font font01 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private Font font02 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  private Font font03 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
  private Font font04 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC|Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
   private Font font05 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
           
    private Font font06 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
               
  int numPage=1;
  int max=50;//max page 
  int min=1; //min page
  int numModule=1;
  Image im=null;
  Image im2=null;
  Image im3;
  Image imBg;
  String[] content;
  DriverMidlet midlet;
  public Page (DriverMidlet midlet) {
    this.midlet = midlet;
    setFullScreenMode(true);
    setCommandListener(this);
    setPage(numPage);
    im = loadImageFile("/head.png");
    im3 = loadImageFile("/ico.png");
    imBg = loadImageFile("/back.png");

  }

  public void setModule(int numModule) {
    this.numModule = numModule;
  }

  /**
   * Rereads and reparses the whole of /sim.txt on every call. When the number's section is missing
   * or empty, it steps back one page and retries through viewPage, repeating until a section is
   * found.
   */
  public void setPage(int numPage) {
    this.numPage = numPage;
    super.reset();
    startY=0;
    String file = loadTextFile("/sim.txt");
    String parsed = parseToken(file, numPage);                      //parse content

    if (parsed.length() == 0) { numPage--; viewPage(numPage); }
    else {
        // Image names follow the page number: page 12 loads /sim_12a.png under the title and
        // /sim_12b.png after the text. A missing image leaves the field null.
        im = loadImageFile("/sim_" + numPage + "a.png");
        im2 = loadImageFile("/sim_" + numPage + "b.png");
        content = null;
        content = split(parsed, "\n");
    }
  }

  public void viewPage(int num) {
    super.reset();
    startY=0;
    setPage(num);
    repaint();
  }

  protected void paint(Graphics g) {

       g.setColor(0xffffff);
       g.fillRect(0, 0, w +4, h*2);

       g.setColor(0xFAFAdc);
       g.fillRect(0, 0, w +4, 20);

       // On screens wider than 128 pixels, a tinted band fills the area right of w and a 4-pixel
       // strip runs down the left edge.
       if (getWidth()>128) {
         g.setColor(0xE3E098);
         g.fillRect(w, 0, w, h*2);

         g.fillRect(0, 0, 4, h*2);
       }

    int x;

    g.setColor(0x000000);

    x = startX;
    y = startY;
    off=false;

    for (int i = 0; i < content.length; i++) {
      String line = content[i];

      // The first line is the title: it is upper-cased, drawn in the small bold font and followed
      // by the head image when there is one.
      if (i==0) {
            String title = line.toUpperCase();
           // Drops the last character of the line before drawing; body lines get the same
           // treatment.
           String trimmed = title.substring(0, title.length() - 1);

           setLeftMargin(4);
           setRightMargin(4);
           
           // The baseline sits one font height below y, so each block starts beneath the previous
           // one, and y becomes the bottom of the wrapped block.
           y = TextWrapUtil.drawMultilineString(g, font06, trimmed, x, y + font06.getHeight(), Graphics.BASELINE|Graphics.LEFT, w);
           if (im!=null)   y = TextWrapUtil.drawWrapImage(g, im, x, y, w);
      } else {
            g.setColor(0x000000);

            setRightMargin(4);
            setLeftMargin(4);


            String trimmed = line.substring(0, line.length() - 1);

         y = TextWrapUtil.drawMultilineString(g, font06, trimmed, x, y + font06.getHeight(), Graphics.BASELINE|Graphics.LEFT, w);

           }
    }

  if (im2==null) im2=im3;

  if (im2!=null) {
      // When the content's bottom ends at or above 20 pixels from the top, the view has been
      // scrolled too far. startY then moves back one scroll step of h/2 + 10 for the next paint.
      if ((y-20)<=0) startY +=  h/2 + 10;
          
  }
    y = TextWrapUtil.drawWrapImage(g, im2, x, y, w);

    g.setFont(font02);

    g.setColor(0x006807);
    // Footer bar starting at 46/50 of the height; the two paging labels sit at 49/50.
    g.fillRect(0, getHeight()*46/50, w+10,  40);
    
    g.setColor(255, 255, 255);

    g.drawString(" <<", 15, getHeight()*49/50, Graphics.BASELINE|Graphics.HCENTER);
    g.drawString(">> ", getWidth()-15, getHeight()*49/50, Graphics.BASELINE|Graphics.HCENTER);

 }

  /**
   * Replaces the base class scrolling. Key 0 returns to the menu. Key codes -7 and -6 and the
   * right and left game actions step the page within min and max. Up and down scroll by h/2 + 10.
   * startY is then clamped to at most 0, so the text never moves below its top.
   */
  protected void keyReleased(int keyCode) {
    if (keyCode == KEY_NUM0) { midlet.viewMenu();   }
    if (keyCode == -7) {
            numPage++;
            if (numPage >= max) numPage = max;
          setPage(numPage);
          super.reset();
          repaint();
    }
    if (keyCode ==-6) {
          numPage--;
          if (numPage <= 0) numPage = min;
          setPage(numPage);
          super.reset();
          repaint();
    }
        switch (getGameAction(keyCode)) {
          case Canvas.DOWN:
            startY -= (h/2) + 10;
            break;
          case Canvas.UP:
            startY += (h/2) + 10;
            break;

          case Canvas.LEFT:
            numPage--;
            if (numPage <= 0) numPage = min;
            setPage(numPage);
            super.reset();
            repaint();
            
            break;

          case Canvas.RIGHT:
            numPage++;
            if (numPage >= max) numPage = max;
          setPage(numPage);
          super.reset();
          repaint();
          break;
        }
    if (startY > 0) startY = 0;
    if (off) startY +=  h/2 + 10;
    super.repaint();
  }
  private Image loadImageFile(String fName) {
      Image img = null;
      try {img = Image.createImage(fName);}
      catch (Exception e) { System.out.println(fName + " Msg: " + e.toString()); }
      return img;
  }

  private String loadTextFile(String fName) {
    // Each byte becomes one char, so the text is read as single-byte characters. Any failure, a
    // missing resource included, returns null.
    InputStream is = this.getClass().getResourceAsStream(fName);
    try {
      StringBuffer sbBuffer = new StringBuffer();
      int nextByte;
      while ((nextByte = is.read()) != -1) {
        sbBuffer.append((char) nextByte);
      }
      return sbBuffer.toString();
    } catch (Exception e) {
      System.out.println("Unable to create stream" + fName);
      return null;
    } finally {
      try { is.close(); } catch (Exception e) { }
    }
  }

    /**
     * Grows the array by one and copies it for every piece. A trailing delimiter adds no empty
     * piece: "a\nb\n" gives {"a", "b"}. Once no delimiter is left, the rest of the string is the
     * last piece.
     */
    public static String[] split(String strString, String strDelimiter) {
        String[] strArray;

        strArray = new String[0];
        int iPieceEnd;
        String strCopy;

        strCopy = strString;
        int iIndexOfInnerString;
        do {
            int iArrayLength;

            iIndexOfInnerString = strCopy.indexOf(strDelimiter);

            if (iIndexOfInnerString >= 0) {
                iPieceEnd = iIndexOfInnerString;
            } else {
                iPieceEnd = strCopy.length();
            }
            iArrayLength = strArray.length;
            String[] strTemp;

            strTemp = strArray;
            strArray = new String[iArrayLength + 1];

            for (int i = 0; i < iArrayLength; i++) {
                strArray[i] = strTemp[i];
            }
            strArray[strArray.length - 1] = strCopy.substring(0, iPieceEnd);
            strCopy = strCopy.substring((iIndexOfInnerString + strDelimiter.length()), strCopy.length());

        } while ((strCopy.length() > 0) && (iIndexOfInnerString >= 0));
        return strArray;
    }

  // returns the numPage-th section between '~' markers, or "" if there is none
  protected static String parseToken(String fileContent, int numPage) {
    int start = 0;
    String part = "";
    numPage--;
    int end=0;
    start=fileContent.indexOf("~");

    try {    
    for( int i=0; i<=numPage; i++) {
        start++;
        end=fileContent.indexOf("~",start);
        part = fileContent.substring(start,end);
        start=end;
       }

    } catch (Exception e) { part="";  }
    return part;
  }
  
  }
