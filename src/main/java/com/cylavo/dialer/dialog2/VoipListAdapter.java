/*
 * Draws each VoIP app row as its icon and label, hiding the layout's second and third text lines.
 */
package com.cylavo.dialer.dialog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavo.dialer.R;
import com.cylavo.search.CallApp;

import java.util.List;

class VoipListAdapter extends ArrayAdapter {

  final VoipCallDialog host;

  VoipListAdapter(VoipCallDialog host, Context context, int resource, List texts) {
    // resource is not used for drawing because getView inflates its own layout; VoipCallDialog
    // passes 0.
    super(context, resource, texts);
    this.host = host;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if(convertView == null) {
      convertView = View.inflate(getContext(), R.layout.voip_select_item, null);
    }

    ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
    TextView name = (TextView)convertView.findViewById(R.id.text1);
    convertView.findViewById(R.id.text2).setVisibility(View.GONE);
    convertView.findViewById(R.id.text3).setVisibility(View.GONE);

    CallApp app = (CallApp)getItem(position);
    Drawable iconImage = app.getIcon();
    // A missing icon is cleared and hidden so a reused row keeps no other app's icon. Rows that
    // have an icon set it back to VISIBLE.
    if(iconImage == null) {
      icon.setImageDrawable(null);
      icon.setVisibility(View.GONE);
    } else {
      icon.setVisibility(View.VISIBLE);
      icon.setImageDrawable(iconImage);
    }

    name.setText(app.getLabel());

    return convertView;
  }
}
