/*
 * Calls Page's and TextWrapUtil's static helpers directly and checks their edge cases, without
 * driving the screens. parseToken takes numbered sections between '~' marks, split cuts a string
 * at a delimiter, wrap breaks text into lines for a width, and the two draw helpers return the y
 * below what they drew.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The rules the reading page rests on, as the comments in Page and TextWrapUtil state them. */
public class RulesTest {

    @BeforeClass
    public static void startDevice() {
        // Fonts and images need MicroEmulator's device, which starting the MIDlet sets up.
        Headless.main(new String[] {"--usesystemclassloader", "DriverMidlet"});
    }

    @Test
    public void parseTokenGivesTheNumberedSectionOrEmpty() {
        // Text before the first '~' is skipped, and sections count from 1.
        assertEquals("B", Page.parseToken("before~A~B~", 2));
        assertEquals("A", Page.parseToken("~A~B~", 1));
        assertEquals("", Page.parseToken("~A~B~", 3));
        // A section with no closing '~' counts as missing, so "B" here gives "".
        assertEquals("", Page.parseToken("~A~B", 2));
    }

    @Test
    public void splitKeepsEmptyMiddlePiecesAndNothingAfterTrailingDelimiter() {
        assertArrayEquals(new String[] {"a", "", "b"}, Page.split("a\n\nb", "\n"));
        assertArrayEquals(new String[] {"a", "b"}, Page.split("a\nb\n", "\n"));
        // An empty string still gives one empty piece.
        assertArrayEquals(new String[] {""}, Page.split("", "\n"));
    }

    @Test
    public void wrapBreaksAtSpacesWithinTheWidth() {
        Font font = Font.getDefaultFont();
        String text = "one two three four five six seven";
        // The width fits exactly "one two three ", so the text must break across several lines.
        int width = font.stringWidth("one two three ");
        Vector lines = TextWrapUtil.wrap(text, font, width);
        assertTrue(lines.size() > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            assertTrue(line, font.stringWidth(line.trim()) <= width);
            assertTrue(line, i == lines.size() - 1 || line.endsWith(" "));
            joined.append(line);
        }
        // Joining the lines gives back the exact text, so wrapping neither drops nor adds
        // characters.
        assertEquals(text, joined.toString());
        assertEquals(0, TextWrapUtil.wrap(null, font, width).size());
    }

    @Test
    public void drawHelpersReturnTheYBelowWhatTheyDrew() {
        Graphics g = Image.createImage(176, 220).getGraphics();
        Font font = Font.getDefaultFont();
        int y = TextWrapUtil.drawMultilineString(g, font, "aaaa bbbb cccc", 0, 40,
                Graphics.TOP | Graphics.LEFT, font.stringWidth("aaaa "));
        // The width holds one word and its space, so the three words take three lines below y 40.
        assertEquals(40 + 3 * font.getHeight(), y);
        // An image 50 high drawn at y 100 yields 160, that is 10 pixels below its bottom edge.
        assertEquals(160, TextWrapUtil.drawWrapImage(g, Image.createImage(20, 50), 0, 100, 176));
    }
}
