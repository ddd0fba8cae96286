/*
 * Shrinks an image named by a file Uri when it is 200 KB or larger. It reads the image bounds,
 * derives a subsample factor from how far the file exceeds 200 KB, and decodes the reduced bitmap.
 * It then writes that bitmap as a JPEG at quality 50 into a new file from
 * FileUtils.createImageUri. Files under 200 KB, a failed decode or no output Uri return the
 * original file.
 */
package cn.norratix.wearaday.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
	public static File compressImageFile(Uri uri) {
		String path = uri.getPath();
		
		File oldFile = new File(path);
		long size = oldFile.length();
		if (size < 200 * 1024) {
			return oldFile;
		}
		//decode;
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and returns no
	    // bitmap.
	    options.inJustDecodeBounds=true;  
	    Bitmap bm = BitmapFactory.decodeFile(path, options); 
	    // Calculate inSampleSize 
	     
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
				
		// The factor is the square root of the size over 200 KB, since pixel count shrinks with
		// its square. A 1843200-byte file gives ratio 9, root 3 and inSampleSize 3. A 512000-byte
		// file gives ratio 2.5, root about 1.58 and inSampleSize 2 after adding 0.5 and
		// truncating. The decoder may round inSampleSize down to a power of two.
		float deltaBitmapSize = (float) size / (200 * 1024); 
				
		double squareRoot = Math.sqrt(deltaBitmapSize);
		options.outHeight = (int) (imageHeight / squareRoot);
		options.outWidth = (int) (imageWidth / squareRoot);
		options.inSampleSize = (int) (squareRoot + 0.5);
		options.inJustDecodeBounds = false;
		
	    bm = BitmapFactory.decodeFile(path, options);  
	    if (bm == null) {
	    	return oldFile;
	    }
	    //create compressed file;
	    Uri outUri = FileUtils.createImageUri();
	    if (outUri == null) {
	    	bm.recycle();
	    	return oldFile;
	    }
	    File file = new File(outUri.getPath());
	    FileOutputStream fileStream;
		try {
			fileStream = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 50, fileStream);
			fileStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	    Log.d("", "sss ok "+file.length());
	    if (bm.isRecycled() == false) {
	    	bm.recycle();
	    } else {
	    	File copy = new File(FileUtils.createImageUri().getPath());
	    	FileUtils.copyFile(file, copy);
	    	file = copy;
	    }
	    return file;
	}
}
