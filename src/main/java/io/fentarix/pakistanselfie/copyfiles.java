/*
 * Copies every raw resource into a folder on external storage when constructed, recording each
 * copied file's name and folder. Resource ids come from reflecting over the fields of R.raw. A
 * failure on one file prints its message and the loop moves on. getfilepath then finds a recorded
 * folder by file name.
 */
package io.fentarix.pakistanselfie;

import android.app.Activity;
import android.os.Environment;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class copyfiles {

	public String TARGET_BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/pakistanselfie/";

	public String basepath = "/sdcard/pakistanselfie/";

	Activity activity;
	ArrayList<filename> paths = null;

	public copyfiles(Activity control) {
		activity = control;
		paths = new ArrayList<filename>();

		File folder = new File(TARGET_BASE_PATH);
		if (!folder.exists()) {
			// mkdir makes only the last folder level.
			folder.mkdir();
		}
		Field fields[] = R.raw.class.getFields();

		for (int count = 0; count < fields.length; count++) {
			try {
				// The fields are static, so the object passed to getInt is ignored.
				int resourceID = fields[count].getInt(fields[count]);
				copyFile(resourceID);
			} catch (Exception e) {
				System.out.print(e.getMessage());
			}
		}
	}

	public void copyFile(int id) {
		try {
			InputStream ins = activity.getResources().openRawResource(id);
			TypedValue value = new TypedValue();
			activity.getResources().getValue(id, value, true);
			// The resolved value is the resource's path in the package, so res/raw/a.dat becomes
			// a.dat, extension kept.
			String name = value.string.toString().replace("res/raw/", "");
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Reads the whole resource into memory in 4098-byte chunks, then writes it in one
			// call.
			byte buffer[] = new byte[4098];
			while (true) {
				int size = ins.read(buffer, 0, 4098);
				if (size < 0)
					break;
				outputStream.write(buffer, 0, size);
			}
			ins.close();
			buffer = outputStream.toByteArray();
			FileOutputStream fos = new FileOutputStream(TARGET_BASE_PATH + name);
			try {
				fos.write(buffer);
				// The entry is recorded only after the write succeeds.
				paths.add(new filename(name, TARGET_BASE_PATH));
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	/**
	 * Case-insensitive, first match wins; returns the folder, not the full file path, or an empty
	 * string when no name matches.
	 */
	public String getfilepath( String file ){
		String m_path="";
		for ( int i=0;i<paths.size();i++ ){
			if ( paths.get(i).m_filename.equalsIgnoreCase(file) ){
				m_path = paths.get(i).m_path;
				break;
			}
		}
		
		return m_path;
	}

	class filename {
		public String m_filename;
		public String m_path;
		public filename(String filename, String path) {
			m_filename = filename;
			m_path = path;
		}

	}

}
