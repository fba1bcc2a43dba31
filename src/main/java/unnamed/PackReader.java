/*
 * Reads XOR-masked chunks from a pack resource laid out as an int count, that many int chunk
 * sizes, then the chunk bytes back to back. The sequential methods share stream and chunkIndex:
 * open reads the size table, then readChunk, skipChunks and seekTo move through the data until
 * close. readEntry and readCharEntry open the resource themselves, find one chunk by summing the
 * sizes before it, and close it again, replacing stream and xorKey.
 */
package unnamed;

import java.io.DataInputStream;

final public class PackReader 
{
public DataInputStream stream;   // for all reading & opening & loading
public byte   xorKey = 0;        // for all reading & opening & loading
// for overall reading only
public int   chunkSizes[];
public int   chunkIndex;

final public void open(String name, byte key, Class cls)
{
    xorKey = key;
    chunkIndex = 0;
    try
    {
        stream = new DataInputStream(cls.getResourceAsStream(name));
        chunkSizes = new int[stream.readInt()];
        for (int i=0; i<chunkSizes.length; i++)
        {
            chunkSizes[i] = stream.readInt();
        }
    }
    catch (Exception e)
    {
        System.out.println("Open pack " + name + ":" + e + " (free = " + Runtime.getRuntime().freeMemory() + ")");
    }
}
final public void close()
{
    chunkSizes = null;
    try { stream.close(); }
    catch (Exception e) { System.out.println("" + e); }
    stream = null;
}

// for overall reading only

final public byte[] readChunk()
{
    // Each byte is XORed with the key; on a read failure the exception is only printed, the index
    // still advances, and unread bytes stay zero.
    byte[] chunk = new byte[chunkSizes[chunkIndex]];
    try
    {
        for (int i=0; i<chunk.length; i++)
        {
            chunk[i] = (byte) (stream.readByte() ^ xorKey);
        }
    }
    catch (Exception e)
    {
        System.out.println("" + e);
    }
    chunkIndex++;
    return chunk;
}
final public void skipChunks(int count)
{
    try
    {
        for (int i=0; i<count; i++)
        {
            stream.skipBytes(chunkSizes[chunkIndex]);
            chunkIndex++;
        }
    }
    catch (Exception e)
    {
        System.out.println("" + e);
    }
}
final public void seekTo(int index)
{
    try
    {
        // Skips the chunks from the current index up to the target; skipBytes can only move
        // forward in the stream.
        for (int i=chunkIndex; i<index; i++)
        {
            stream.skipBytes(chunkSizes[i]);
        }
        chunkIndex = index;
    }
    catch (Exception e)
    {
        System.out.println("" + e);
    }
}
// for separate reading only
final public byte[] readEntry(int index, String name, byte key, Class cls)
{
    int i, j, pos=0, size=0;
    byte[] e = null;
    this.xorKey = key;
    try
    {
        this.stream = new DataInputStream(cls.getResourceAsStream(name));
        j = this.stream.readInt();
        for (i=0; i<j; i++)
        {
            // The sizes before the wanted entry add up to its offset past the table: with sizes
            // 10, 4 and 7 and index 2, pos is 14 and size is 7.
            if (i < index) pos  += this.stream.readInt();
            else if (i == index) size = this.stream.readInt();
            else this.stream.readInt();
        }
        this.stream.skipBytes(pos);
        e = new byte[size];
        for (i=0; i<e.length; i++)
            e[i] = (byte) (this.stream.readByte() ^ this.xorKey);
        this.stream.close();
        this.stream = null;
    }
    catch (Exception ex)
    {
    }
    return e;
}
final public char[] readCharEntry(int index, String name, byte key, Class cls)
{
    int i, j, pos=0, size=0;
    char[] e = null;
    this.xorKey = key;
    // For keys 0 to 127 this repeats the key in both bytes, so 5 becomes 0x0505, masking each
    // big-endian char; the entry yields size / 2 chars.
    char realKey = (char) (key + (key << 8));
    try
    {
        this.stream = new DataInputStream(cls.getResourceAsStream(name));
        j = this.stream.readInt();
        for (i=0; i<j; i++)
        {
            if (i < index) pos  += this.stream.readInt();
            else if (i == index) size = this.stream.readInt();
            else this.stream.readInt();
        }
        this.stream.skipBytes(pos);
        e = new char[size/2];
        for (i=0; i<e.length; i++)
            e[i] = (char) (this.stream.readChar() ^ realKey);
        this.stream.close();
        this.stream = null;
    }
    catch (Exception ex)
    {
    }
    return e;
}
}
