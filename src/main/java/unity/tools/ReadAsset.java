/*
 * Reads bundled asset files. init captures an Activity's AssetManager once; isFileExists and
 * readFile open assets through it and cache in mFileTable whether each path opened; readString
 * decodes readFile's bytes as UTF-8. Before init, calls report missing or empty.
 */
package unity.tools;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Hashtable;

public class ReadAsset {
	private static AssetManager sAssetManager;
	private static Activity sActivity;
	private static boolean isInit = false;
	
	public static void init(Object activity) {
		// Later calls are ignored, so the first Activity passed keeps its AssetManager.
		if (isInit) return;
		sActivity = (Activity)activity;
		sActivity.getApplicationInfo();
		sAssetManager = sActivity.getAssets();
		isInit = true;
	}
	
	private static Hashtable<String, Boolean> mFileTable = new Hashtable<String, Boolean>();
	
	public static boolean isFileExists(String filePath)
	{
		// A cached result skips reopening, and once cached it never changes.
		if (mFileTable.containsKey(filePath))
			return mFileTable.get(filePath);
		if(sAssetManager != null) {
			InputStream is;
			try
			{
				is = sAssetManager.open(filePath);
			}
			catch (Exception ex)
			{
				mFileTable.put(filePath, false);
				return false;
			}
			try
			{
				mFileTable.put(filePath, true);
				is.close();
			}
			catch (Exception ex)
			{
			}
			return true;
		} else {
			return false;
		}
	}
	
    public static byte[] readFile(String srcFileName) {
		byte[] buffer = null;
		if(sAssetManager != null) {

			try
			{
				//Read assets data
				InputStream is = sAssetManager.open(srcFileName);
				int size = 0;
				
				if (null == is) return null;
				
				size = is.available();
				buffer = new byte[size];
				int read = 0, n;
				// available() is taken as the full length, and the loop stops early at end of
				// stream, leaving the rest zero.
				while (read < size && (n = is.read(buffer, read, size - read)) > 0)
					read += n;
				is.close();
				
				if (!mFileTable.containsKey(srcFileName))
					mFileTable.put(srcFileName, true);
			}
			catch(Exception e)
			{
				// If open threw, the result is null; a later failure returns the partly filled
				// buffer.
				if (!mFileTable.containsKey(srcFileName))
					mFileTable.put(srcFileName, false);
			}
		}
		return buffer;
    }

	public static String readString(String filePath) {
		byte[] buffer = readFile(filePath);
        String str = "";
		try {
			if (buffer != null) {
                str = new String(buffer, "utf-8");
            }
		} catch (Exception e) {
		}
		return str;
	}
}
