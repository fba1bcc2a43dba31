/*
 * Checks BitmapFont's parsing of font data, its text width, line splitting and byte-to-char
 * mapping against the static tables the game filled while loading.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

// the fonts the game loaded; the game is ended first, so that its painting leaves the font settings alone
public class BitmapFontTest
{
	@BeforeClass
	public static void loadAndQuit() throws Exception
	{
		GameScreenTest.game();
		GameScreenTest.quit();
		// The tests share BitmapFont's static font index and spacing, so all of them start from
		// font 0 with no extra spacing.
		BitmapFont.setFontIndex(0);
		BitmapFont.setSpacing(0);
	}

	@Test
	public void parseFontDataOfPackFont0()
	{
		// Pack entry 0 is font 0's data chunk. Parsing it again into slot 0 should give 95
		// characters from space to tilde, 6 by 13 glyphs in 16 columns, each advancing 6.
		BitmapFont.parseFontData(PackReaderTest.entry(0), 0);
		assertEquals(95, BitmapFont.charCounts[0]);
		assertEquals(' ', BitmapFont.charSets[0].charAt(0));
		assertEquals('~', BitmapFont.charSets[0].charAt(94));
		assertEquals(6, BitmapFont.glyphWidths[0]);
		assertEquals(13, BitmapFont.glyphHeights[0]);
		assertEquals(16, BitmapFont.columns[0]);
		for (int i=0; i<95; i++) assertEquals(6, BitmapFont.advances[0][i]);
	}

	@Test
	public void textWidthAddsAdvanceAndSpacing()
	{
		BitmapFont.setSpacing(1);
		// "a b" is three characters, each advancing 6 plus 1 of spacing: 21 pixels.
		assertEquals(3 * (6 + 1), BitmapFont.textWidth("a b"));
		BitmapFont.setSpacing(0);
	}

	@Test
	public void splitLine()
	{
		// splitLine moves what fits in the width from line[1] into line[0] and leaves the rest in
		// line[1]: "aaa bbb" is 7 × 6 = 42, within 50, so the break is at the space.
		String[] line = {"", "aaa bbb ccc"};
		BitmapFont.splitLine(line, 50);		// "aaa bbb c" would be 54 wide
		assertArrayEquals(new String[] {"aaa bbb", "ccc"}, line);
		// A newline ends the first line even when more would fit.
		line[1] = "ab\ncd";
		BitmapFont.splitLine(line, 100);
		assertArrayEquals(new String[] {"ab", "cd"}, line);
		// With no space to break at, the cut falls at 30 / 6 = 5 characters.
		line[1] = "abcdefghij";
		BitmapFont.splitLine(line, 30);
		assertArrayEquals(new String[] {"abcde", "fghij"}, line);
		// A second call moves the remainder, leaving an empty string in line[1].
		BitmapFont.splitLine(line, 30);
		assertArrayEquals(new String[] {"fghij", ""}, line);
	}

	@Test
	public void mapByteToChar()
	{
		// The high bytes checked map to characters beyond Latin-1, while the ASCII byte 'A' maps
		// to itself.
		assertEquals('\u0410', BitmapFont.mapByteToChar((byte) 0xC0));
		assertEquals('\u0401', BitmapFont.mapByteToChar((byte) 0xA8));
		assertEquals('\u0451', BitmapFont.mapByteToChar((byte) 0xB8));
		assertEquals('\u2116', BitmapFont.mapByteToChar((byte) 0xB9));
		assertEquals('A', BitmapFont.mapByteToChar((byte) 'A'));
	}
}
