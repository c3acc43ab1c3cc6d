/*
 * Background job that fetches a contact's photo for one speed-dial cell after the grid's quick
 * attempt found none. refresh returns the Drawable from loadPhoto, and onResult casts it back and
 * hands it to showImage, which sets it on the cell's ImageView.
 */
package com.cylavo.dialer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cylavo.search.AsyncJob;
import com.cylavo.contacts.Contact;

class ContactPhotoLoader extends AsyncJob {
    private final Contact contact;
    final SpeedDialGridLayout gridLayout;
    private final ImageView photo;

    ContactPhotoLoader(SpeedDialGridLayout speeddialgridlayout, Contact contact1, ImageView imageview) {
        super();
        gridLayout = speeddialgridlayout;
        contact = contact1;
        photo = imageview;
    }

    protected Drawable loadPhoto() {
        // Reads the photo (false), where the grid's first attempt took only the cached one (true).
        return contact.getPhoto(false);
    }

    protected void showImage(Drawable drawable) {
        // A null result leaves in place the placeholder that the grid already set.
        if (drawable != null)
            photo.setImageDrawable(drawable);
    }

    @Override
    protected void onResult(Object obj) {
        showImage((Drawable) obj);
    }

    @Override
    protected Object refresh() {
        return loadPhoto();
    }
}
