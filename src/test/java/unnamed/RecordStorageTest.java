/*
 * Exercises RecordStorage's add, set and read on its own store name, with the running game as
 * owner.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class RecordStorageTest
{
	@Test
	public void addSetAndReadInt() throws Exception
	{
		RecordStorage store = new RecordStorage(GameScreenTest.game(), "recordtest");
		// The emulator's in-memory store starts empty.
		assertEquals(0, store.openAndCount());
		assertTrue(store.addInt(7));
		assertEquals(7, store.readInt(1));
		store.setInt(1, 9);
		assertEquals(9, store.readInt(1));
		// Reading a record that does not exist returns -1.
		assertEquals(-1, store.readInt(2));
	}
}
