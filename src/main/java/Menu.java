/*
 * Draws the main menu as a full-screen canvas and turns key presses into cursor moves or choices.
 * Direction keys move the selected row, and cursorY is kept in step so paint can put the cursor
 * image on that row. Choosing any row but the last passes that row's start page to
 * DriverMidlet.viewPage, while the last row or key 0 ends the MIDlet through destroyApp.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu extends Canvas  {

    String judul = "Tarjamah Hadits 40";
     
    
    /**
     * Index of the last row in menuItems, the Exit row; min is the first row.
     */
    int max = 6; //max element
    int min = 0; //min element
    private boolean isMIDP2 =true;
    int noModule = 1;
    DriverMidlet midlet;
    Image imCover;
    Image im = null;
    Image imHeadMenu = null;
    Image imBg = null;
    Image img_cursor; 
    int cursorY;
    int initY = 40;
    int incr = 11;
    int selected = 0;
    String label;
    String str_menu;
    String[][] menuItems;
    // create some font
    private Font font01 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private Font fontBig = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public Menu(DriverMidlet midlet) {
      // Row spacing equals the item font's height.
      incr=font01.getHeight();
      if (isMIDP2) setFullScreenMode(true);
      this.midlet = midlet;
      try {
          // Screens taller than 130 pixels get the header image; shorter ones load cover.png
          // instead and start the rows higher, at 20.
          if ( this.getHeight()>130  ) {
              imHeadMenu = Image.createImage("/imgMenu.png");
          } else {
              im = Image.createImage("/cover.png");
              initY=20;

          }
      } catch (Exception e) {
            System.err.println("Msg: " + e.toString());
      }

      try {imCover = Image.createImage("/new.png");
           imBg = Image.createImage("/bg.png");
              
           
    } catch (Exception e) {
            
     }

      // cursorY tracks the cursor row and stays equal to initY + incr * selected.
      cursorY = initY;
        // Each row pairs a label with the page number, as text, that proceed parses and opens. The
        // Exit row's empty number is never parsed, because proceed treats the row at max first.
        menuItems= new String[][] {
            {"Intro", "1"},
            {"Hadits  1-10", "2"},
            {"Hadits 11-20", "12"},
            {"Hadits 21-30", "22"},
            {"Hadits 31-42", "32"},

             {"About","44"},
            {"Exit", ""}
        };
        }
    
    public void paint(Graphics g) {
        g.setColor(0x99ff66);
        g.setColor(0x66CD33);
        int y=1;
        int inc=5;
        while(y <= getHeight()) {
            g.drawImage(imBg, 0, y, Graphics.TOP|Graphics.LEFT);
            y+=inc;
        }
        g.setFont(font01);
        g.setColor(0x000000);

        if (imHeadMenu != null) g.drawImage(imHeadMenu, 0, 1, Graphics.TOP|Graphics.LEFT);
       
         g.setColor(0x006932);
         g.drawLine(0, getHeight()-2, getWidth(), getHeight()-2);
         g.drawLine(0, getHeight()-3, getWidth(), getHeight()-3);
         g.drawLine(0, getHeight()-4, getWidth(), getHeight()-4);

        // imCover serves as the cursor marker, drawn at the left of the selected row.
        g.drawImage(imCover, 2, cursorY, Graphics.TOP|Graphics.LEFT);
        
        g.setColor(0xffc81e);
        g.setFont(fontBig);
        g.drawString(judul, 24, 8, Graphics.TOP|Graphics.LEFT);
        g.setFont(font01);
        g.setColor(0x000066);
        for(int i = 0; i<=max;i++){
            g.drawString(menuItems[i][0], 22, initY+incr*i, Graphics.TOP|Graphics.LEFT);
        }
        g.setColor(0xFF0000);

            g.setColor(0xc69500);
            // Redraws the selected label over its plain copy in a highlight colour.
            g.drawString(menuItems[selected][0],22,initY+incr*(selected),Graphics.TOP|Graphics.LEFT);

            g.setColor(0x000066);
    }

    protected void keyPressed(int keyCode) {
       int code = this.getGameAction(keyCode);

       // Both switches run for every key, so a number key is handled first and the same key's game
       // action is then checked too.
       switch (keyCode) {
           case KEY_NUM0: {
                    midlet.destroyApp(true);
                break;
                }
           case KEY_NUM5: {
               proceed();
               break;
           }

       }

       switch (code) {

           case Canvas.RIGHT: {right(); break;}
           
           case Canvas.DOWN: {right(); break;}
           case Canvas.UP: {left(); break;}
           case Canvas.LEFT: {left(); break;}

           case Canvas.FIRE: {proceed(); break;}
           default:
               break;
       }
   }

   /**
    * Moves up one row and stops at the top; at min it only resets the cursor and the selection.
    */
   public void left() {
       if(selected > min) {
           cursorY -= incr;
           selected--;
           repaint();
       } else {
           cursorY = initY;

           selected = min;
           repaint();
      }
   }

   /**
    * Moves down one row and wraps past the last row: with selected at 6, the next call sets
    * selected to 0 and cursorY back to initY.
    */
   public void right() {
       if(selected < max) {
           cursorY += incr;
           selected++;
           repaint();
       } else {
         cursorY = initY;

           selected = min;
           repaint();
      }
   }

   public void proceed() {
       if(selected == max) {
         midlet.destroyApp(true) ;
       } else {
           // For example, selected 2 gives noModule 3 and opens page 12, the second field of row
           // 2.
           noModule = selected + 1; //set chosen module
           midlet.viewPage(1, Integer.parseInt(menuItems[selected][1]));
       }
   }
}
