/*
 * Wraps one named RMS record store whose records each hold a single int. openAndCount must run
 * first, since it opens the store the other methods use. The numbers given to readInt and setInt
 * are RMS record IDs, which start at 1.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStorage
{
	public RecordStore fRecordStore = null;
	public String fName = "";

	public RecordStorage(GameScreen canvas, String name) { fName = name; }

	final public int openAndCount()
	{
		int result = 0;
		try 
		{
			// Passing true creates the store if it is missing; on failure the count returned stays
			// 0.
			fRecordStore = RecordStore.openRecordStore(fName, true);
			result = fRecordStore.getNumRecords();
		}
		catch (Exception e) 
			{ System.out.println("openRecords exception: " + e.getMessage()); }

		return result;
	}

	final public boolean addInt(int pValue) // Neuen Datensatz mit Inhalt 'pValue' dem RecordStore hinzufuegen
	{
		ByteArrayOutputStream lBAos = new ByteArrayOutputStream();
		DataOutputStream lDos = new DataOutputStream(lBAos);

		try
		{
			// Each record is 4 bytes holding the int in big-endian order.
			lDos.writeInt(pValue);
			byte[] lBytes = lBAos.toByteArray();
			fRecordStore.addRecord(lBytes, 0, lBytes.length);
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Cann't add int value: " + e);
		}

		return false;
	}

	public final int readInt(int pNo) // Datensatz am Index pNo auslesen
	{
		// Returned unchanged when the record cannot be read or parsed.
		int lResult = -1;
		byte[] lBytes = null;

		try
		{
			lBytes = fRecordStore.getRecord(pNo);
			DataInputStream lDis = new DataInputStream(new ByteArrayInputStream(lBytes));
			lResult = lDis.readInt();
		}
		catch (Exception e)
		{
			System.out.println("Cann't get int value: " + e.getMessage());
		}

		return lResult;
	}
	
	public final boolean setInt(int pNo, int pValue) // Datensatz am Index pNo mit Inhalt pValue überschreiben
	{
		ByteArrayOutputStream lBAos = new ByteArrayOutputStream();
		DataOutputStream lDos = new DataOutputStream(lBAos);

		try
		{
			lDos.writeInt(pValue);
			byte[] lBytes = lBAos.toByteArray();
			fRecordStore.setRecord(pNo, lBytes, 0, lBytes.length);
		}
		catch (Exception e)
		{
			System.out.println("Cann't set int value: " + e.getMessage());
		}

		return true;
	}
}
