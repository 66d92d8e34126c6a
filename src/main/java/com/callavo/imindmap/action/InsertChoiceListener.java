/*
 * Handles a pick from the insert dialog by item index and always dismisses the dialog afterwards.
 * Indices 0 and 1 open the image chooser or add floating text, each only after the entitlement
 * check passes. Index 2 depends on the two flags given at construction. Index 3 opens the sketcher
 * through ShowInsertMenuAction with no check.
 */
package com.callavo.imindmap.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.dialogs.ImageChooser;
import com.callavo.imindmap.resources.StringIds;

final class InsertChoiceListener implements DialogInterface.OnClickListener {
   private ShowInsertMenuAction wrapper;
   /**
    * Used for strings and the entitlement check; activity calls go through the scrolling view's
    * context instead.
    */
   private Context context;
   private MindMapController controller;
   /**
    * With allowClipart false, index 2 falls through to this flag, so it opens the sketcher only
    * when allowAny is true and otherwise does nothing.
    */
   private boolean allowClipart;
   private boolean allowAny;

   InsertChoiceListener(ShowInsertMenuAction wrapper, Context context, MindMapController controller, boolean allowClipart, boolean allowAny) {
      this.wrapper = wrapper;
      this.context = context;
      this.controller = controller;
      this.allowClipart = allowClipart;
      this.allowAny = allowAny;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(which) {
      case 0:
         if(ServiceUtils.checkEntitlementWithDialog(this.context)) {
            ImageChooser.createImageChooser((Activity)this.controller.getScrollingView().getContext(), this.wrapper).show();
         }
         break;
      case 1:
         if(ServiceUtils.checkEntitlementWithDialog(this.context)) {
            // Passes the localized floating text string and the scrolling view's current centre
            // coordinates to the floating text action.
            this.controller.runAction("insertFloatingTextAction",
                  this.context.getString(StringIds.com_callavo_i18n_mobile_floatingText),
                  Integer.valueOf(this.controller.getScrollingView().getCenterX()),
                  Integer.valueOf(this.controller.getScrollingView().getCenterY()));
         }
         break;
      case 2:
         // With clipart allowed, index 2 opens the system image picker. The result comes back to
         // the activity under the request code ShowInsertMenuAction.insertMode.
         if(this.allowClipart) {
            ((Activity)this.controller.getScrollingView().getContext())
                  .startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK",
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                  this.context.getString(StringIds.com_callavo_i18n_mobile_image)), ShowInsertMenuAction.insertMode);
            break;
         }
         if(this.allowAny) {
            ShowInsertMenuAction.openSketcher(this.wrapper, this.controller);
         }
         break;
      case 3:
         ShowInsertMenuAction.openSketcher(this.wrapper, this.controller);
         break;
      // Any other index changes nothing but still reaches the dismiss below.
      default:
         break;
      }

      dialog.dismiss();
   }
}
