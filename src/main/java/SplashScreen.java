/*
 * Shows a credits screen in which text lines rise from below the bottom edge over a centred image,
 * then hands the display to the next screen. showNotify loads the image, places the lines and
 * starts a thread. That thread's run loop calls updateText under the object's lock every 20 ms and
 * repaints. When the last line has passed the top, a CountDown timer task calls dismiss a second
 * later; a key or pointer press calls dismiss at once.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas implements Runnable {
   
    private Display display;
    private Displayable next;
    private Timer timer = new Timer();
    private static Image gambar = null;
    private boolean running = true;

    /**
     * Line count; only the first num entries of the size and style arrays are read.
     */
    private int num=16;
    private int awal;
    private int imgHeight=0;
    private int imgWidth = 0;
    private int []  y=new int [num];
    private int []  x=new int [num];
    /**
     * Heading lines are small italic and the rest medium bold.
     */
    private int [] stringSize= {
            Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM,
            Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM,
            Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM,
            Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM,
            Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM,
            Font.SIZE_MEDIUM, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM};
    private int []  stringStyle= {
            Font.STYLE_ITALIC, Font.STYLE_BOLD, Font.STYLE_BOLD, Font.STYLE_BOLD,
            Font.STYLE_ITALIC, Font.STYLE_BOLD, Font.STYLE_BOLD,
            Font.STYLE_ITALIC, Font.STYLE_BOLD, Font.STYLE_BOLD,
            Font.STYLE_ITALIC, Font.STYLE_BOLD, Font.STYLE_BOLD,
            Font.STYLE_ITALIC, Font.STYLE_BOLD, Font.STYLE_BOLD,
            Font.STYLE_BOLD, Font.STYLE_BOLD, Font.STYLE_BOLD};
    private boolean [] show = new boolean[num];

    private String[] teks={"Concept :", "Ardan Wicaksa", "","", "Programmer :", "Ardan Wicaksa", "","Programming Language:", "Java (J2ME)","", "Article Sources :", "Internet", "", "Dedicated to :","All Muslims", "Happy Fasting!"};
    
        public SplashScreen(Display display, Displayable next) {
        this.display = display;
        this.next = next;
        display.setCurrent(this);
    }

        public void run() {
            while (running) {
                synchronized (this) {
                    if (running) updateText();
                }
                repaint();
                try { Thread.sleep(20); }
                catch (InterruptedException e) { }
            }
        }

        protected void updateText() {
        for(int i=0; i<num; i++) {
            // Each tick moves a line up one pixel. A line is shown only from the bottom edge awal
            // up to -15, so lines still below the screen stay hidden and lines past -15 stop
            // moving.
            if (y[i] > awal) {
                show[i] = false;
                y[i]--;
            }
            else if (y[i] <= awal  && y[i] >= -15) {
                y[i]--;
                show[i] = true;
            }
            else show[i] = false;
        }
        // With awal 320, the last line starts at 320 + 15*15 + 5 = 550 and reaches -15 after 565
        // ticks, at least 11 seconds at 20 ms each.
        if (y[num-1]<=-15) {
            running=false;
            timer.schedule(new CountDown(this), 1000);
        }
        else  running=true;
    }

        protected void keyPressed(int code) {
            dismiss();
        }

        protected void paint(Graphics g)
        {

            setFullScreenMode(true);
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.drawImage(gambar, (getWidth()-imgWidth)/2, (getHeight()-imgHeight)/2, Graphics.TOP|Graphics.LEFT);

        g.setColor(0x000000);
        
        for(int i=0; i<num; i++) if (show[i]) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, stringStyle[i], stringSize[i]));
            // Centres each line horizontally using the width in its own font.
            x[i] = (getWidth() - g.getFont().stringWidth(teks[i]))/2;
            g.setColor(0x00, 0x00, 0xFF);
            g.drawString(teks[i], x[i], y[i], Graphics.TOP|Graphics.LEFT);
        }

    }

        protected void pointerPressed(int x,int y)
        {
            dismiss();
        }

         protected void showNotify() {

          if (gambar ==null) {
            // The image is static and loaded once. If loading fails, showNotify returns before
            // starting the thread, so nothing animates and only a key or pointer press moves on.
            try { gambar = Image.createImage("/sim_44a.png");}
            catch (Exception e) { return; }
          }

          imgHeight = gambar.getHeight();
          imgWidth = gambar.getWidth();

          awal=this.getHeight();
          for (int i=0; i<num;i++){
            // Lines are 15 pixels apart, the first starting 5 pixels below the bottom edge.
            y[i]=awal+i*15+5;
            show[i] = false;

          }
        new Thread(this).start();
    }

        private synchronized void dismiss() {
            // Cancelling stops any pending CountDown; the timer cannot schedule again afterwards,
            // so the rising loop ends here too.
            running = false;
            timer.cancel();
            display.setCurrent(next);
        }

        /**
         * Runs dismiss on the timer's thread. dismiss synchronizes on the splash, so it cannot
         * interleave with an updateText step.
         */
        private static class CountDown extends TimerTask {

            private final SplashScreen splash;

            private CountDown(SplashScreen splash) {
                this.splash = splash;
            }

            public void run() {
                splash.dismiss();
            }

        }

}
