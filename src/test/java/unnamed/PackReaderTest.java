/*
 * Compares PackReader's single-entry reads, readEntry and readCharEntry, with reading in sequence
 * after open through readChunk, skipChunks and seekTo.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

// the shipped pack, as GameScreen opens it
public class PackReaderTest
{
	/**
	 * This is the same key that GameScreen.load passes to open.
	 */
	static final byte KEY = 0x5A;

	static byte[] entry(int index)
	{
		// Each call opens a new reader for one entry.
		return new PackReader().readEntry(index, "/stalker.pak", KEY, GameScreen.class);
	}

	@Test
	public void readEntryMatchesReadChunk()
	{
		PackReader pack = new PackReader();
		pack.open("/stalker.pak", KEY, GameScreen.class);
		// 28 chunks are 2 fonts × 2 chunks plus 24 card images, which is what load() reads.
		assertEquals(28, pack.chunkSizes.length);
		for (int i=0; i<28; i++) assertArrayEquals("chunk " + i, entry(i), pack.readChunk());
		pack.close();
	}

	@Test
	public void readChunkAfterSkipChunksAndSeekTo()
	{
		PackReader pack = new PackReader();
		pack.open("/stalker.pak", KEY, GameScreen.class);
		// Skipping 2 and then reading gives entry 2, and seekTo(7) lands on chunk 7 from the
		// current position.
		pack.skipChunks(2);
		assertArrayEquals(entry(2), pack.readChunk());
		pack.seekTo(7);
		assertArrayEquals(entry(7), pack.readChunk());
		pack.close();
	}

	@Test
	public void readCharEntryGivesTheEntryAsChars()
	{
		byte[] bytes = entry(1);
		char[] chars = new PackReader().readCharEntry(1, "/stalker.pak", KEY, GameScreen.class);
		assertEquals(bytes.length / 2, chars.length);
		// Each char is built big-endian from two bytes.
		for (int i=0; i<chars.length; i++)
			assertEquals(((bytes[2*i] & 0xFF) << 8) | (bytes[2*i+1] & 0xFF), chars[i]);
	}

	@Test
	public void missingPackGivesNull()
	{
		// A missing resource gives null instead of throwing.
		assertNull(new PackReader().readEntry(0, "/missing.pak", KEY, GameScreen.class));
	}
}
