package com.landerio.net;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A key to Serializable store on disk, in the app's cache folder, so that it outlives a restart; a
 * value put with a save time in seconds is gone once that time has passed.
 */
public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	public void put(String key, Serializable value, int saveTime) {
		dir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeLong(saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L);
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The value, or null when the key is missing or its save time has passed. */
	public Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			long deadline = in.readLong();
			if (deadline != -1 && System.currentTimeMillis() > deadline) {
				file.delete();
				return null;
			}
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
