/*
 * Draws text from bitmap fonts whose glyphs sit in a grid on one image, with two font slots kept
 * in parallel static arrays. loadFont stores a sheet and parses its metrics text. setGraphics must
 * be called before any drawing, because every drawing method uses the shared graphics field.
 * drawText draws one line by clipping to each glyph cell, and drawWrapped uses splitLine to break
 * text into lines inside the box given to setBox. All state is static, so the current font,
 * spacing, box and saved clip are shared by every caller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class BitmapFont 
{
// imaging font
public static Image[] glyphImages = new Image[2];
public static int[] glyphWidths = new int[2];
public static int[] glyphHeights = new int[2];
public static int[] columns = new int[2];
public static String[] charSets = new String[2];
public static int[][] advances = new int[2][];
public static int[] charCounts = new int[2];
// rendering
public static int fontIndex=0;
public static int spacing=0;
public static int lineOffset=0;
// text-box
public static int boxX=0, boxY=0, boxWidth=0, boxHeight=0;
// drawing area
public static Graphics graphics;
public static int savedClipX=0, savedClipY=0, savedClipWidth=200000, savedClipHeight=200000;
public static boolean clipEnabled=false;
// general methods
final public static void loadFont(byte[] data, Image image, int index, Class cls/*unused*/)
{
    BitmapFont.glyphImages[index] = image;
    BitmapFont.parseFontData(data, index);
}

// Windows-1251 byte to Unicode char
public final static char mapByteToChar(byte b)
{
    // Negative bytes are the upper half of the code page; subtracting 64432 and casting to char
    // wraps around 65536, so byte -64 gives -64496, which becomes 1040 (U+0410), and the three
    // cases shift bytes whose Unicode position lies outside that run.
    if (b < 0)
    {
        switch (b)
        {
            case -88:    /* Ё */
                return (char) (b + 9 - 64432);
            case -72:    /* ё */
                return (char) (b + 73 - 64432);
            case -71:    /* № */
                return (char) (b + 7437 - 64432);
            default:
                return (char) (b - 64432);
        }
    }
    return (char) b;
}
/**
 * Expects the character set up to the first CR, then glyph width, glyph height and sheet column
 * count as decimal ASCII numbers each ended by CR, then one advance per character; the byte after
 * each CR is skipped unread, so lines must end in CR plus one more byte such as LF.
 */
final public static void parseFontData(byte[] data, int index)
{
    int i=0;
    StringBuffer sb = new StringBuffer();
    while (data[i] != 13)  // Zeichensatz
    {
        sb.append(mapByteToChar(data[i]));
        i++;
    }
    BitmapFont.charSets[index] = new String(sb);
    BitmapFont.charCounts[index] = BitmapFont.charSets[index].length();
    BitmapFont.advances[index] = new int[BitmapFont.charCounts[index]];
    i++;
    BitmapFont.glyphWidths[index] = 0; i++;
    while (data[i] != 13) { BitmapFont.glyphWidths[index] = 10 * BitmapFont.glyphWidths[index] + (data[i] - 48);i++; } // Breite der einzelnen Glyphen
    i++;
    BitmapFont.glyphHeights[index] = 0; i++;
    while (data[i] != 13) { BitmapFont.glyphHeights[index] = 10 * BitmapFont.glyphHeights[index] + (data[i] - 48);i++; } // Hoehe der einzelnen Glyphen
    i++;
    BitmapFont.columns[index] = 0; i++;
    while (data[i] != 13) { BitmapFont.columns[index] = 10 * BitmapFont.columns[index] + (data[i] - 48);i++; }           // Anzahl Spalten im Bild
    i++;

    for (int j=0; j<BitmapFont.charCounts[index]; j++)
    {
        // The leading i++ skips the byte after the column line's CR for the first advance and the
        // separating space for later ones; each advance ends at a space or CR.
        BitmapFont.advances[index][j]=0; i++;
        while ((data[i] != 32) && (data[i] != 13)) { BitmapFont.advances[index][j] = 10 * BitmapFont.advances[index][j] + (data[i] - 48); i++; } // Laenge eines einzelnen Zeichens
    }
}
final public static void setFontIndex(int index) { BitmapFont.fontIndex = index; }
final public static void setSpacing(int value) { BitmapFont.spacing = value; }
final public static int getLineHeight() { return BitmapFont.glyphHeights[BitmapFont.fontIndex] + BitmapFont.lineOffset; }
final public static void setGraphics(Graphics g) { BitmapFont.graphics = g; }
/**
 * With clipping enabled the clip is the overlap with the saved clip: a request at x 10, width 20
 * against a saved clip at x 15, width 100 gives x 15, width min(100, 15) = 15.
 */
final public static void setClipRect(int x, int y, int w, int h)
{
    if (BitmapFont.clipEnabled)
    {
        int x1 = max(x, BitmapFont.savedClipX);
        int w1 = min(BitmapFont.savedClipX + BitmapFont.savedClipWidth - x1, x + w - x1);
        int y1 = max(y, BitmapFont.savedClipY);
        int h1 = min(BitmapFont.savedClipY + BitmapFont.savedClipHeight - y1, y + h - y1);
        BitmapFont.graphics.setClip(x1, y1, w1, h1);
    }
    else
    {
        BitmapFont.graphics.setClip(x, y, w, h);
    }
}
final public static int min(int x, int y) { return (x < y) ? x : y; }
final public static int max(int x, int y) { return (x > y) ? x : y; }
// text metrics
final public static int charAdvance(char c) { return BitmapFont.advances[BitmapFont.fontIndex][BitmapFont.glyphIndex(c)]; }
final public static int textWidth(String s)
{
    int width=0;
    for (int i=0; i<s.length(); i++)
    {
        // Spacing follows every character, the last included, so three characters measure three
        // advances plus three spacings.
        width += BitmapFont.charAdvance(s.charAt(i)) + BitmapFont.spacing;
    }
    return width;
}
/**
 * Any character missing from the current font's set falls back to index 0, so it measures and
 * draws as the first glyph.
 */
final public static int glyphIndex(int ch)
{
    int i = BitmapFont.charSets[BitmapFont.fontIndex].indexOf(ch);
    if (i < 0) return 0;
    else return i;
}
// rendering
final public static void drawText(String s, int x, int y, int anchor)
{
    BitmapFont.savedClipX = BitmapFont.graphics.getClipX();
    BitmapFont.savedClipY = BitmapFont.graphics.getClipY();
    BitmapFont.savedClipWidth = BitmapFont.graphics.getClipWidth();
    BitmapFont.savedClipHeight = BitmapFont.graphics.getClipHeight();
    int px = x;
    // Only the horizontal anchor bits are used, and y is always the top of the line: HCENTER
    // shifts left by half the width, RIGHT by the full width.
    if ((anchor & Graphics.HCENTER) != 0)
        { px -= BitmapFont.textWidth(s) / 2; }
    else if ((anchor & Graphics.RIGHT) != 0)
        { px -= BitmapFont.textWidth(s); }
    for (int i=0; i<s.length(); i++)
    {
        int gi = BitmapFont.glyphIndex(s.charAt(i));
        // Space, tab and CR draw nothing but still advance by their glyph's advance.
        if ((s.charAt(i) != ' ') && (s.charAt(i) != '\t') && (s.charAt(i) != '\r'))
        {
            setClipRect(px, y, BitmapFont.glyphWidths[BitmapFont.fontIndex], BitmapFont.glyphHeights[BitmapFont.fontIndex]);
            // The clip exposes one cell and the sheet is shifted so that cell lands at px, y: with
            // 10 columns, glyph 13 is row 1, column 3, so the sheet is drawn at px - 3*width, y -
            // height.
            int row = gi / BitmapFont.columns[BitmapFont.fontIndex], column = gi % BitmapFont.columns[BitmapFont.fontIndex];
            BitmapFont.graphics.drawImage(BitmapFont.glyphImages[BitmapFont.fontIndex],
                px - column * BitmapFont.glyphWidths[BitmapFont.fontIndex],
                y - row * BitmapFont.glyphHeights[BitmapFont.fontIndex],
                Graphics.LEFT | Graphics.TOP);
        }
        px += BitmapFont.advances[BitmapFont.fontIndex][gi] + BitmapFont.spacing;
    }
    BitmapFont.graphics.setClip(BitmapFont.savedClipX, BitmapFont.savedClipY, BitmapFont.savedClipWidth, BitmapFont.savedClipHeight);
}
/**
 * Treats pLine[1] as the remaining text: after dropping its leading spaces, it moves the next line
 * that fits in boxWidth into pLine[0] and leaves the rest in pLine[1]. If the whole remainder
 * fits, it becomes the line.
 */
public final static void splitLine(String[] pLine, int boxWidth)
{
    int px=0, i, x1;
    int nl=0;
    for (i=0; i<pLine[1].length(); i++) { if (pLine[1].charAt(i) != ' ') break; }
    pLine[1] = pLine[1].substring(i);
    x1 = 0;
    for (i=0; i<pLine[1].length(); i++)
    {
        if (pLine[1].charAt(i) == ' ') { x1 = i; }
        if (pLine[1].charAt(i) == '\n') { nl = 1; x1 = i; break; }
        px += BitmapFont.charAdvance(pLine[1].charAt(i)) + BitmapFont.spacing;
        if (px > boxWidth) break;
    }
    if (i >= pLine[1].length())
    {
        pLine[0] = pLine[1];  pLine[1] = "";  return;
    }
    // With no space and no newline seen, the line breaks hard before the overflowing character,
    // which starts the next line.
    if ((x1 == 0) && (nl == 0))
    {
        pLine[0] = pLine[1].substring(0, i);  pLine[1] = pLine[1].substring(i);
    }
    else
    {
        // Breaks at the last space or at the newline and drops it. Example: advance 5, spacing 0,
        // width 20, "ab cd ef": x1 becomes 2, and 'd' pushes px to 25 at i = 4, so the line is
        // "ab" and the rest is "cd ef".
        pLine[0] = pLine[1].substring(0, x1);  pLine[1] = pLine[1].substring(x1+1);
    }
}
final public static void setBox(int x, int y, int w, int h)
{
    BitmapFont.boxX = x;
    BitmapFont.boxY = y;
    BitmapFont.boxWidth = w;
    BitmapFont.boxHeight = h;
}
/**
 * Draws text from yPos pixels below the box top, so a negative yPos scrolls early lines above it.
 * It keeps splitting lines until the box bottom; once the text runs out, splitLine yields empty
 * lines.
 */
final public static void drawWrapped(String pText, int yPos, int pAnchor, boolean pFullLinesOnly)
{
    int drawX=BitmapFont.boxX, drawY=BitmapFont.boxY+yPos;
    int endY=BitmapFont.boxY+BitmapFont.boxHeight;
    // Local copies are needed because each drawText call overwrites the saved clip fields; only
    // these locals still hold the caller's clip to restore at the end.
    int clipX = BitmapFont.savedClipX = BitmapFont.graphics.getClipX();
    int clipY = BitmapFont.savedClipY = BitmapFont.graphics.getClipY();
    int clipWidth = BitmapFont.savedClipWidth = BitmapFont.graphics.getClipWidth();
    int clipHeight = BitmapFont.savedClipHeight = BitmapFont.graphics.getClipHeight();
    BitmapFont.setClipRect(BitmapFont.boxX, BitmapFont.boxY, BitmapFont.boxWidth, BitmapFont.boxHeight);
    String[] lLine = new String[2];
    lLine[0] = "";
    lLine[1] = pText;
    if ((pAnchor & Graphics.HCENTER) != 0)
        drawX += BitmapFont.boxWidth / 2;
    else if ((pAnchor & Graphics.RIGHT) != 0)
        drawX += BitmapFont.boxWidth;
    if (pFullLinesOnly)
    {
        // Draws only lines lying wholly inside the box; lines above the top are still split so
        // later lines stay in step.
        while (drawY + BitmapFont.getLineHeight() <= endY)
        {
            BitmapFont.splitLine(lLine, BitmapFont.boxWidth);
            if (drawY >= BitmapFont.boxY)
                BitmapFont.drawText(lLine[0], drawX, drawY, pAnchor);
            drawY += BitmapFont.getLineHeight();
        }
    }
    else
    {
        // Also draws lines cut by either edge, as long as some part of the line lies below boxY.
        while (drawY <= endY)
        {
            BitmapFont.splitLine(lLine, BitmapFont.boxWidth);
            if (drawY + BitmapFont.getLineHeight() > BitmapFont.boxY)
                BitmapFont.drawText(lLine[0], drawX, drawY, pAnchor);
            drawY += BitmapFont.getLineHeight();
        }
    }
    BitmapFont.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
}
}
