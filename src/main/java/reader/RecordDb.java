package reader;

import javax.microedition.rms.RecordStore;

/**
 * Key-value storage: each key is a record store holding one record.
 */
public final class RecordDb {

	public static boolean hasKey(String key) {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when the key is not stored.
	 */
	public static byte[] readBytes(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeBytes(String key, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			Log.append("RecordDb " + key + ": " + e);
		}
	}

	/**
	 * The key must be stored: a missing one throws.
	 */
	public static int readInt(String key) {
		return bytesToInts(readBytes(key))[0];
	}

	public static void writeInt(String key, int value) {
		writeBytes(key, intsToBytes(new int[] { value }, 1));
	}

	public static boolean readBoolean(String key) {
		return readInt(key) != 0;
	}

	public static void writeBoolean(String key, boolean value) {
		writeInt(key, value ? 1 : 0);
	}

	/**
	 * Four bytes a value, high byte first.
	 */
	public static int[] bytesToInts(byte[] data) {
		int[] values = new int[data.length / 4];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((data[i * 4] & 0xff) << 24) | ((data[i * 4 + 1] & 0xff) << 16)
					| ((data[i * 4 + 2] & 0xff) << 8) | (data[i * 4 + 3] & 0xff);
		}
		return values;
	}

	/**
	 * The first count values, as bytesToInts reads them back.
	 */
	public static byte[] intsToBytes(int[] values, int count) {
		byte[] data = new byte[count * 4];
		for (int i = 0; i < count; i++) {
			data[i * 4] = (byte) (values[i] >> 24);
			data[i * 4 + 1] = (byte) (values[i] >> 16);
			data[i * 4 + 2] = (byte) (values[i] >> 8);
			data[i * 4 + 3] = (byte) values[i];
		}
		return data;
	}
}
