/*
 * Exposes the photos of a list of contacts as a GroupPhotoSource. There is no group photo, and
 * photo positions count only the contacts that have a photo.
 */
package com.cylavo.dialer;

import android.graphics.drawable.Drawable;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.ui.GroupPhotoSource;

import java.util.List;

class IconListSource implements GroupPhotoSource {
    final GroupCategoryLoader owner;
    
    List items;
    
    IconListSource(GroupCategoryLoader grp, List items) {
        this.owner = grp;
        this.items = items;
    }
	
	@Override
	public int getPhotoCount() {
        return items.size();
	}
	
	@Override
	public Drawable getGroupPhoto(boolean thumbnail) {
        return null;
	}

	@Override
	public Drawable getPhoto(boolean thumbnail, int position) {
		int count = 0;
		for (Contact c : (List<Contact>)items) {
            if (!c.hasPhoto()) continue;
			// For example, with items [A without photo, B with photo, C with photo], position 1
			// returns C's photo. getPhoto receives the inverse of thumbnail.
			if (count++ == position)
				return c.getPhoto(!thumbnail);
		}
		return null;
	}
}
