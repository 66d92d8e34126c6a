/*
 * Background job that asks BitmapCache for a contact's picture by its picture key in the
 * contactpreviews cache, and hands the result to an ImageViewBitmapCallback bound to the adapter
 * and the target ImageView.
 */
package com.callavo.imindmap.contacts.ui;

import android.widget.ImageView;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.bitmapcache.BitmapCache;

final class ContactPictureRunnable implements Runnable {

    private SectionedContactListAdapter adapter;

    private Contact contact;

    private ImageView imageView;

    ContactPictureRunnable(SectionedContactListAdapter adapter2, Contact item, ImageView imageView2) {
        this.adapter = adapter2;
        this.contact = item;
        this.imageView = imageView2;
    }

    @Override
    public final void run() {
        this.adapter.getContext();
        BitmapCache.loadBitmap(this.contact.getPictureKey(), "contactpreviews", new ImageViewBitmapCallback(this.adapter, this.imageView));

    }
}
