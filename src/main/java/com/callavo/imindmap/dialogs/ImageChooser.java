/*
 * Static helpers for starting a new mind map. showNewMapDialog shows a name input dialog and then
 * builds an image grid chooser with createImageChooser. Both dialogs are kept in static fields, so
 * getNewMapName reads whatever the last name dialog holds. isValidMapName is the name check that
 * other dialogs call. pickImage and captureImage start a gallery pick or a camera capture for a
 * result, and the result returns to the Activity under pickImageRequest or captureImageRequest.
 */
package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.mapinfo.ImageGridAdapter;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.StringIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ImageChooser {

	/**
	 * Holds the chooser last built by createImageChooser; each call replaces it and nothing here
	 * shows it.
	 */
	static AlertDialog imageDialog;

	/**
	 * Set on every showNewMapDialog call and read by getNewMapName, so only the most recent name
	 * dialog counts.
	 */
	static InputDialog newMapDialog;
	private static ImageGridAdapter imageAdapter;

	/**
	 * Request codes passed to startActivityForResult: 1 marks a gallery pick and 3 a camera
	 * capture. They are public and not final, so any change here also changes the code the
	 * Activity receives.
	 */
	public static int pickImageRequest = 1;
	public static int captureImageRequest = 3;

	public ImageChooser () {

		super();

	}

	static void pickImage (Activity activity) {
		// The pick intent targets images on external storage and is wrapped in a chooser titled
		// with the localized "choose image" string.
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		String title = activity.getResources().getString(StringIds.com_callavo_i18n_mobile_chooseImage);
		activity.startActivityForResult(Intent.createChooser(pickIntent, title), pickImageRequest);
	}

	static void captureImage (Activity activity) {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureImageRequest);
	}

	public static void showNewMapDialog (Activity parent, DrawableCallback callback) {
		String message = parent.getResources().getString(StringIds.com_callavo_i18n_mobile_maps_newmindmap);
		String buttonText = parent.getResources().getString(StringIds.com_callavo_i18n_mobile_ok);
		ValidatedOkListener doSave = new ValidatedOkListener(parent);
		newMapDialog = new InputDialog(parent, message, null, buttonText, doSave);
		newMapDialog.show();

		// The chooser is built right after the name dialog appears, but its return value is
		// dropped, so it can only be reached through imageDialog.
		ImageChooser.createImageChooser(parent, callback);
	}

	// Rejects empty names, control or reserved characters, dot runs, leading/trailing dots or
	// whitespace, and reserved device names.
	public static boolean isValidMapName (String name) {
		// Trimming is used only for the empty check, so "   " is rejected here. The patterns below
		// run on the untrimmed name.
		if (name != null && !"".equals(name.trim())) {
			// find() rejects any single ASCII control character (0x00-0x1F), DEL (0x7F),
			// backslash, slash, >, <, |, :, comma, &, * , ? or double quote. For example "a/b"
			// returns false.
			Pattern aMap = Pattern.compile("([\\x00-\\x1F]|[\\x7F]|[\\\\\\\\\\/\\>\\<\\|\\:\\,\\&\\*\\?\\\"])");

			if (aMap.matcher(name).find()) {
				return false;
			}

			// Rejects any run of two or more dots anywhere in the name, such as "my..map".
			Pattern anotherMap = Pattern.compile("\\.{2,}");

			if (anotherMap.matcher(name).find()) {
				return false;
			}

			// Rejects a leading or trailing dot or whitespace character, so both " map" and "map."
			// fail.
			Pattern withMap = Pattern.compile("^\\.|^\\s|\\.$|\\s$");

			if (withMap.matcher(name).find()) {
				return false;
			}

			// matches checks the whole name, so only an exact reserved device name is rejected,
			// for example "CON" but not "console". The match ignores case.
			Pattern oneMoreMap = Pattern.compile("(COM[1-9]|LPT[1-9]|CON|PRN|AUX|NUL|CLOCK\\$)(?:\\.[.]{1,})?", Pattern.CASE_INSENSITIVE);

			if (oneMoreMap.matcher(name).matches()) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the last dialog's text, trimmed and not validated, so a blank entry comes back as
	 * "". "New Mind Map" is used only when no dialog was made yet or its text is null.
	 */
	public static String getNewMapName () {
		if (newMapDialog != null && newMapDialog.getText() != null) {
			String name = newMapDialog.getText().trim();
			return name;  
		} else {
			return "New Mind Map";
		}
	}

	/**
	 * Builds but does not show the chooser. The dialog holds a grid of the "ci_" drawables, and
	 * its custom title bar holds a close button, a title and, on devices with a camera, a camera
	 * button.
	 */
	public static AlertDialog createImageChooser (Activity p, DrawableCallback callback) {

		LayoutInflater inflater = (LayoutInflater) p.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The grid is inflated with no parent, so the root's XML layout params are not applied.
		GridView gridView = (GridView) inflater.inflate(LayoutIds.imagegrid, null);

		// The adapter is built for each chooser with the Activity that opens it.
		imageAdapter = new ImageGridAdapter(p, loadImageIds(p));

		gridView.setAdapter(imageAdapter);
		gridView.setBackgroundDrawable(p.getResources().getDrawable(Drawables.maps_area_title_bar_background));
		// A grid tap goes to DrawableItemClickListener, which carries the caller's callback.
		gridView.setOnItemClickListener(new DrawableItemClickListener(callback));

		LinearLayout layout = new LinearLayout(p);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout gl = new LinearLayout(p);
		gl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		                                              ViewGroup.LayoutParams.WRAP_CONTENT));
		gl.addView(gridView);
		layout.addView(gl);

		AlertDialog.Builder builder = new AlertDialog.Builder(p);
		builder.setView(layout);

		LinearLayout titleBar = new LinearLayout(p);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setBackgroundDrawable(p.getResources().getDrawable(Drawables.maps_area_title_bar_background));

		ImageButton cancelButton = new ImageButton(p);
		cancelButton.setOnClickListener(new CloseDialogListener(p));
		cancelButton.setImageDrawable(p.getResources().getDrawable(Drawables.mapspage1newfolder32));
		titleBar.addView(cancelButton);

		TextView titleText = new TextView(p);
		// Weight 8 with unweighted buttons lets the title take the spare width of the horizontal
		// bar.
		titleText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                                                        LinearLayout.LayoutParams.WRAP_CONTENT,
		                                                        8.0f));

		titleText.setTextSize(24.0f);
		titleText.setTextColor(Color.BLACK);
		String chooseImage = p.getString(StringIds.com_callavo_i18n_mobile_chooseImage);
		titleText.setText(chooseImage);
		titleText.setGravity(Gravity.CENTER);
		titleBar.addView(titleText);

		// Without the camera feature the bar holds only the close button and the title.
		if (p.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			ImageButton pickCameraButton = new ImageButton(p);
			// Without entitlement the camera button shows the locked icon, is disabled and gets no
			// listener. With entitlement, clicks go to CloseSettingsListener.
			if (!ServiceUtils.hasEntitlement(p)) {
				pickCameraButton.setImageDrawable(p.getResources().getDrawable(com.callavo.imindmap.resources.Drawables.cameraiconlocked));
				pickCameraButton.setEnabled(false);
			} else { 
				pickCameraButton.setOnClickListener(new CloseSettingsListener(p));
				pickCameraButton.setImageDrawable(p.getResources().getDrawable(Drawables.cameraicon));
			} 
			titleBar.addView(pickCameraButton);
		}

		builder.setCustomTitle(titleBar);

		imageDialog = builder.create();
		return imageDialog;
	}

	// Collects the drawable ids of all resources whose names start with "ci_".
	private static ArrayList loadImageIds (Activity p) {
		ArrayList Ids = new ArrayList();

		// getFields lists the public fields of Drawables. Each name starting with "ci_" is looked
		// up by getIdentifier as a drawable in this package, and a name with no match yields 0,
		// which is added as is.
		Field[] assetsAsFields = Drawables.class.getFields();
		for (Field field : assetsAsFields) {
			String assetName = field.getName();
			String tag = "ci_";
			if (assetName.startsWith(tag)) {
				int id = p.getResources().getIdentifier(assetName, "drawable", p.getPackageName());
				Ids.add(Integer.valueOf(id));
			}
		}

		return Ids;
	}
}
