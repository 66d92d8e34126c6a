/*
 * Shows an insert dialog whose options depend on the selected element, and handles a picked
 * drawable by saving it as a bitmap and running the central idea insert action at the view centre.
 * perform stores the controller in host, which onDrawableSelected and openSketcher read later, so
 * both depend on perform having run first. The chosen item is handled by an InsertChoiceListener
 * that is given this action, the context, the controller and the two flags.
 */
package com.callavo.imindmap.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.sketcher.SketcherActivity;
import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.dialogs.DrawableCallback;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.util.MapFileUtils;

import java.io.File;
import java.util.UUID;

/**
 * Shows an insert menu whose choices depend on the selection, and places a picked drawable as a
 * central idea that shows the image.
 */
public final class ShowInsertMenuAction extends ToggleableAction implements
		DrawableCallback {
	
	public static int insertMode = 2;

	/**
	 * Set on each perform and read later by onDrawableSelected and openSketcher.
	 */
	MindMapController host;

	@Override
	public void perform(final MindMapController controller, Object... params) {

		this.host = controller;

		MapElement target = controller.getScrollingView().getMapLayout()
				.getSelection();

		// Both options start enabled, so a selected branch, or any type not tested below, offers
		// all four items; only a null selection turns both off before the type checks.
		boolean canInsertImage = true;
		boolean canInsertSketch = true;

		if (target == null) {
			canInsertImage = false;
			canInsertSketch = false;
		}

		// A floating idea may take an image but not a sketch, while an image or a floating text
		// allows neither.
		if (target instanceof FloatingIdea) {
			canInsertImage = true;
			canInsertSketch = false;

		} else if (target instanceof Image) {
			canInsertImage = false;
			canInsertSketch = false;
		} else if (target instanceof FloatingText) {
			canInsertImage = false;
			canInsertSketch = false;
		}

		Context c = controller.getScrollingView().getContext();

		final Context context = c;

		CharSequence[] items;

		// The two flags pick one of the item lists, and every list begins with floating idea and
		// floating text. For a selected floating idea, the list is floating idea, floating text,
		// image.
		if (canInsertImage && canInsertSketch) {
			items = new CharSequence[] {
					context.getString(StringIds.com_callavo_i18n_mobile_floatingIdea),
					context.getString(StringIds.com_callavo_i18n_mobile_floatingText),
					context.getString(StringIds.com_callavo_i18n_mobile_image),
					context.getString(StringIds.com_callavo_i18n_mobile_sketch) };
		} else if (!canInsertImage && !canInsertSketch) {
			items = new CharSequence[] {

			context.getString(StringIds.com_callavo_i18n_mobile_floatingIdea),
					context.getString(StringIds.com_callavo_i18n_mobile_floatingText), };
		} else if (!canInsertImage) {
			items = new CharSequence[] {
					context.getString(StringIds.com_callavo_i18n_mobile_floatingIdea),
					context.getString(StringIds.com_callavo_i18n_mobile_floatingText),
					context.getString(StringIds.com_callavo_i18n_mobile_sketch) };

		} else if (!canInsertSketch) {
			items = new CharSequence[] {

			context.getString(StringIds.com_callavo_i18n_mobile_floatingIdea),
					context.getString(StringIds.com_callavo_i18n_mobile_floatingText),
					context.getString(StringIds.com_callavo_i18n_mobile_image) };
		}

		else {

			items = null;
		}

		AlertDialog.Builder choice = new AlertDialog.Builder(context);
		choice.setTitle(context.getString(StringIds.com_callavo_i18n_mobile_insert));

		choice.setItems(items, new InsertChoiceListener(this, context,
				controller, canInsertImage, canInsertSketch));

		AlertDialog alert2 = choice.create();
		alert2.show();

	}

	@Override
	public void onDrawableSelected(Drawable d) {

		int x, y;
		x = host.getScrollingView().getCenterX();
		y = host.getScrollingView().getCenterY();

		// Only bitmap drawables are saved; any other drawable is ignored and nothing is inserted.
		if (d instanceof BitmapDrawable) {
			BitmapDrawable bmDrawable = (BitmapDrawable) d;
			Context context = host.getScrollingView().getContext();

			FileDetails mapFile = DataManager.getInstance(context)
					.getCurrentFile();

			String path = MapFileUtils.saveBitmap(context, mapFile,
					bmDrawable);
			// The insert action gets an empty label, the saved bitmap path and the centre
			// coordinates read above.
			host.runAction("insertCentralIdeaAction", "", path, x, y);
		}
	}

	/**
	 * Opens the sketcher, either on the selected image or on a new image file
	 * in the current map's data folder.
	 */
	static void openSketcher(ShowInsertMenuAction action,
			MindMapController controller) {
		Context context = controller.getScrollingView().getContext();
		FileDetails details = DataManager.getInstance(context)
				.getCurrentFile();
		// The map view's context is cast to Activity because startActivityForResult is an Activity
		// method.
		Activity activity = (Activity) controller.getScrollingView()
				.getContext();
		Intent intent = new Intent(activity, SketcherActivity.class);
		// When an image is selected, its own path is sent as both the save and the image extra.
		// Otherwise only a save path is sent, built as storage dir, map id, data, then a random
		// UUID with a .png ending.
		if (action.host.getScrollingView().getMapLayout().getSelection() instanceof Image) {
			String imagePath = ((Image) action.host.getScrollingView()
					.getMapLayout().getSelection()).getImagePath();
			intent.putExtra("savePath", imagePath);
			intent.putExtra("imagePath", imagePath);
		} else {
			intent.putExtra("savePath",
					DataStore.getStorageDir(context) + File.separator
							+ details.getId() + File.separator + "data"
							+ File.separator + UUID.randomUUID().toString()
							+ ".png");
		}
		activity.startActivityForResult(intent, 8);
	}

}
