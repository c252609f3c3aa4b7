/*
 * Wraps a text string into rows that fit the box width and draws a fixed-height window of those
 * rows, with a scroll bar when needed. Text comes in through the six-argument constructor or
 * setText. Both call compose to fill rows, then compare maxlines with screenRowNum to decide
 * whether scrolling is needed. paint draws rows starting at curLine, which nextLine and prevLine
 * move one row at a time within the scrollable range. cleanAndClear releases the row storage, so
 * the box must not be painted or given new text afterwards.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SmsInfoBox {
    /**
     * Horizontal padding in pixels: boxW is the given width minus this on both sides, and the
     * scroll bar is drawn this wide just right of the text area.
     */
    private int border = 4;
    private int posLeft;
    private int posTop;
    private int fontH;
    private int boxW;
    private int boxH;
    private int screenRowNum;
    private int lineOffset = 1;
    private boolean isNeedScroll;
    private Vector rows = new Vector(1, 1);
    private Vector words = new Vector();
    private String showText = "";
    private Font currentFont = Font.getDefaultFont();
    private int curLine;
    private int maxlines;
    private int colorFont = 0x000000 ;
    private boolean isCenter = false;

    /**
     * Sets only the font and row height. rows stays empty and maxlines stays 0 until setText
     * supplies text that differs from the initial empty string.
     */
    public SmsInfoBox(Font font)
    {
        currentFont = font;
        fontH = currentFont.getHeight();
    }

    public SmsInfoBox(String str, Font font, int x, int y, int w, int h)
    {
        this.showText = str;
        this.posLeft = x;
        this.posTop = y;
        this.boxW = w - 2 * border;
        this.boxH = h;

        currentFont = font;
        fontH = currentFont.getHeight();
        // Visible row count by integer division; for example, a height of 100 with a 12-pixel font
        // gives 8 rows.
        this.screenRowNum = this.boxH / this.fontH;
        this.compose(str);
        this.isNeedScroll = (this.maxlines > this.screenRowNum);
        if (this.isNeedScroll) this.boxW = w - 2 * border;
    }

    /**
     * @param colorFont
     *            the colorFont to set
     */
    public void setColorFont(int colorFont) {
        this.colorFont = colorFont;
    }

    /**
     * Only the width measurement in compose uses the new font. fontH keeps the height taken in the
     * constructor, so rows are still spaced by the old height.
     */
    public void setCurrentFont(Font currentFont) {
        this.currentFont = currentFont;
    }

    public void setText(String str, int x, int y, int w, int h) {
        // Identical text returns before the new position and size are stored, so moving a box
        // needs different text. str must be non-null because compose reads its length.
        if (showText.equals(str)) return;
        showText = str;

        posLeft = x;
        posTop = y;

        boxW = w - 2 * border;
        boxH = h;

        this.screenRowNum = this.boxH / this.fontH;
        this.compose(str);
        this.isNeedScroll = (this.maxlines > this.screenRowNum);
        if (this.isNeedScroll) {
            this.boxW = w - 2 * border;
        } else
            if (isCenter) {
                // Pushes the block down by half the unused rows, rounded down: 5 visible rows, 2
                // text rows and a 12-pixel font give (5-2)/2*12 = 12 pixels.
                posTop += (screenRowNum - maxlines)/2*fontH;
            }


        // Different text starts scrolled to the top.
        this.curLine = 0;
    }

    /**
     * @param isCenter
     *            the isCenter to set
     */
    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public void paint(Graphics g) {
        if (this.isNeedScroll) {
            g.setColor(0x916A27);
            g.fillRect(this.posLeft + this.boxW + this.border, this.posTop, this.border, this.boxH-5) ;

            // The divisor is positive here because scrolling is only on when maxlines exceeds
            // screenRowNum. With curLine 3, maxlines 10 and screenRowNum 4, percent is 300/6 = 50.
            int percent = curLine*100/(maxlines-screenRowNum) ;

            g.setColor(0x000000);
            // The thumb travels over boxH-10 pixels, so with boxH 100 and percent 50 it sits 45
            // pixels down. This black rectangle is one pixel larger on each side than the 5-pixel
            // fill drawn next, which gives the thumb an outline.
            g.fillRect(this.posLeft + this.boxW + this.border-1, this.posTop+(this.boxH-10)*percent/100-1, this.border+2, 7);

            g.setColor(0xFFE29D);
            g.fillRect(this.posLeft + this.boxW + this.border, this.posTop+(this.boxH-10)*percent/100, this.border, 5);
        }

        int row = 0 ;

        g.setColor(colorFont);
        for (int i = this.curLine;i < this.maxlines;i++) {
            // Stops after screenRowNum rows so text never runs past the box height.
            if (i - this.curLine >= screenRowNum) break;

            if (isCenter) {
                g.drawString((String) this.rows.elementAt(i), this.posLeft + this.boxW/2 , this.posTop + fontH*(row++), Graphics.HCENTER | Graphics.TOP) ;
            } else {
                g.drawString((String) this.rows.elementAt(i), this.posLeft, this.posTop + fontH*(row++), Graphics.LEFT | Graphics.TOP) ;
            }
        }
    }

    public void nextLine()
    {
        if (!this.isNeedScroll) return;

        this.curLine += this.lineOffset;

        // Clamps so the last page stays full; nextLine never moves curLine past maxlines -
        // screenRowNum.
        if (this.curLine >= this.maxlines - this.screenRowNum)
          this.curLine = this.maxlines - this.screenRowNum;
    }

    public void prevLine()
    {
        if (!this.isNeedScroll) return;

        this.curLine = this.curLine - this.lineOffset;

        if (this.curLine <= 0) this.curLine = 0;
    }

    /**
     * Strips the two marker characters '|' and '[' so they never appear in a drawn row.
     */
    private String clearString(String str)
    {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '|' && str.charAt(i) != '[') stringbuffer.append(str.charAt(i));
        }
        return stringbuffer.toString();
    }

    private void compose(String str)
    {
        this.rows.removeAllElements();
        this.rows.setSize(0);
        this.words.removeAllElements();
        this.words.setSize(0);

        int len = str.length();
        for (int i = 0; i < len; i++) {
            // Splits into one-character strings, so wrapping can happen between any two
            // characters, not only at spaces.
            String word = str.substring(i, i + 1);
            this.words.addElement(word);
        }

        StringBuffer stringbuffer = new StringBuffer();
        for (int k = 0; k < this.words.size(); k++) {
            String word = (String) this.words.elementAt(k);
            String cleaned = this.clearString(word);
            // Starts a new row when adding this character would reach boxW; the character then
            // begins the next row.
            if (currentFont.stringWidth(stringbuffer.toString()) + currentFont.stringWidth(cleaned) >= this.boxW) {
                this.rows.addElement(stringbuffer.toString());
                stringbuffer.setLength(0);
            }
            stringbuffer.append(cleaned);

            // '|' and '[' force a line break
            if (word.indexOf("|", 0) != -1 || word.indexOf("[") != -1) {
                // The marker was already stripped from cleaned, so the row holds the text up to
                // the point where the marker stood.
                this.rows.addElement(stringbuffer.toString());
                stringbuffer.setLength(0);
            }

        }

        if (stringbuffer.length() > 0) {
            this.rows.addElement(stringbuffer.toString());
            stringbuffer.setLength(0);
            stringbuffer = null;
        }

        // maxlines counts every row, including rows shorter than boxW that were ended by a marker
        // or by the final flush.
        this.maxlines = this.rows.size();
        this.words.removeAllElements();
        this.words.trimToSize();
    }

    /**
     * After this call rows and words are null, so paint, setText and compose would fail. It then
     * requests garbage collection and pauses 50 ms, ignoring any interruption.
     */
    public final void cleanAndClear() {
        if (rows != null) {
            rows.removeAllElements();
            rows.trimToSize();
            rows = null;
        }
        if (this.words != null) {
            this.words.removeAllElements();
            this.words.trimToSize();
            this.words = null;
        }

        System.gc();
        try {
            Thread.sleep(50);
        } catch (Exception e) {
        }
    }
}
