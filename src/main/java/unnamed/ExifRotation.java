/*
 * Reads the EXIF orientation tag of an image file and turns a decoded bitmap to match it.
 * readOrientation supplies the tag value, and applyOrientation maps it to a rotation or mirror
 * matrix. applyOrientation then draws a new bitmap through that matrix and recycles the source.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Supports rotate of decoded images based on their EXIF data.
 */
public class ExifRotation {
    public static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        // Normal orientation returns the same bitmap object untouched.
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            Matrix matrix = new Matrix();
        
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // A -90 degree rotation gives the same result as 270 clockwise.
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // Vertical flip is built as a 180 rotation followed by a horizontal mirror,
                    // since postScale applies after the rotation.
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                // Unknown orientation values return the input bitmap as it is, without recycling
                // it.
                default:
                    return bitmap;
            }
        
            try {
                Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The source is recycled only after the new bitmap exists, so callers must drop
                // their reference to the passed bitmap on success.
                bitmap.recycle();
                bitmap = target;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        return bitmap;
    }
    
    public static int readOrientation(String pathname) {
        // Defaults to normal, so a missing tag or a failed read means no transform.
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        
        try {
            orientation = new ExifInterface(pathname).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException error) {
            error.printStackTrace();
        }
        
        return orientation;
    }
}
