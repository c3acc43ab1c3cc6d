/*
 * Supplies the NDEF message pushed over NFC from the contact screen. With a loaded contact it
 * reads the contact's vCard through the contacts provider by lookup key and wraps it in one
 * text/x-vcard MIME record. With no contact and a non-blank number field it returns one tel: URI
 * record built from rawNumber; otherwise it returns null.
 */
package com.cylavo.dialer;

import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.provider.ContactsContract;

import com.cylavo.search.PhoneIntents;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class ContactNfcCallback implements NfcAdapter.CreateNdefMessageCallback{

	final ViewContactActivity activity;
	
	ContactNfcCallback(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	public NdefMessage createNdefMessage(NfcEvent event) {
		NdefMessage msg=null;
		if(activity.contact!=null){
			//create a NdefMessage from the contact's vCard
            Uri uri=Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI,activity.contact.lookupKey);
            InputStream is=null;
            ByteArrayOutputStream out=new ByteArrayOutputStream();            
            // If opening or reading the vCard throws, the exception is swallowed and msg stays
            // null.
            try {
    			byte[] buffer=new byte[1024];
    			is = activity.getContentResolver().openInputStream(uri);
    			// Copies the stream in 1024-byte chunks until read returns zero or less.
    			while(true){
    				int c=is.read(buffer);
    				if(c<=0) break;
    				out.write(buffer, 0, c);
    			}
            	NdefRecord record=NdefRecord.createMime("text/x-vcard", out.toByteArray());
                msg=new NdefMessage(new NdefRecord[]{record});
            }catch(Exception e){
            	//we just catch everything
            }
		}else if(!PhoneIntents.isBlankNumber(activity.number)){
			NdefRecord record=NdefRecord.createUri(Uri.fromParts("tel", activity.rawNumber, null));
			msg=new NdefMessage(new NdefRecord[]{record});
		}
		return msg;
	}

}
