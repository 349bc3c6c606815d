/*
 * Static helpers that build and read framework MediaDescription objects that callers hold only as
 * Object. A builder comes from newBuilder, is changed in place by the set methods and is turned
 * into a description by build. The getters read fields back from that description, and
 * writeToParcel and createFromParcel carry it through a Parcel. Each method casts its Object
 * argument, so any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

public class MediaDescriptionWrapper {
	// Static helpers that operate on framework MediaDescription objects passed as Object.

	public static class BuilderWrapper {
		/**
		 * The set methods below change this builder in place, and build turns it into a
		 * description.
		 */
		public static Object newBuilder() {
			return new MediaDescription.Builder();
		}

		/**
		 * Each setter returns nothing; the value is stored on the builder passed in.
		 */
		public static void setMediaId(Object builderObj, String mediaId) {
			((MediaDescription.Builder) builderObj).setMediaId(mediaId);
		}

		public static void setTitle(Object builderObj, CharSequence title) {
			((MediaDescription.Builder) builderObj).setTitle(title);
		}

		public static void setSubtitle(Object builderObj, CharSequence subtitle) {
			((MediaDescription.Builder) builderObj).setSubtitle(subtitle);
		}

		public static void setDescription(Object builderObj, CharSequence description) {
			((MediaDescription.Builder) builderObj).setDescription(description);
		}

		public static void setIconBitmap(Object builderObj, Bitmap iconBitmap) {
			((MediaDescription.Builder) builderObj).setIconBitmap(iconBitmap);
		}

		public static void setIconUri(Object builderObj, Uri iconUri) {
			((MediaDescription.Builder) builderObj).setIconUri(iconUri);
		}

		public static void setExtras(Object builderObj, Bundle extras) {
			((MediaDescription.Builder) builderObj).setExtras(extras);
		}

		public static Object build(Object builderObj) {
			// The result is a MediaDescription typed as Object, which is what the getters and
			// writeToParcel expect.
			return ((MediaDescription.Builder) builderObj).build();
		}
	}

	public static String getMediaId(Object descriptionObj) {
		return ((MediaDescription) descriptionObj).getMediaId();
	}

	public static CharSequence getTitle(Object descriptionObj) {
		return ((MediaDescription) descriptionObj).getTitle();
	}

	public static CharSequence getSubtitle(Object descriptionObj) {
		return ((MediaDescription) descriptionObj).getSubtitle();
	}

	public static CharSequence getDescription(Object descriptionObj) {
		return ((MediaDescription) descriptionObj).getDescription();
	}

	public static Bitmap getIconBitmap(Object descriptionObj) {
		return ((MediaDescription) descriptionObj).getIconBitmap();
	}

	public static Uri getIconUri(Object descriptionObj) {
		return ((MediaDescription) descriptionObj).getIconUri();
	}

	public static Bundle getExtras(Object descriptionObj) {
		return ((MediaDescription) descriptionObj).getExtras();
	}

	public static void writeToParcel(Object descriptionObj, Parcel dest, int flags) {
		((MediaDescription) descriptionObj).writeToParcel(dest, flags);
	}

	/**
	 * Reads one description from the parcel's current position, as written by writeToParcel.
	 */
	public static Object createFromParcel(Parcel in) {
		// Reads through the framework's CREATOR, so the parcel must be positioned where a
		// description was written.
		return MediaDescription.CREATOR.createFromParcel(in);
	}
}
