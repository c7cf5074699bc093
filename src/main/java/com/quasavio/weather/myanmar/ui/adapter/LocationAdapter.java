/*
 * Adapter that shows each city name from a string list in a location_list_item row, reusing a
 * recycled row whenever the list view passes one in.
 */
package com.quasavio.weather.myanmar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasavio.weather.myanmar.R;

import java.util.ArrayList;

public class LocationAdapter extends ArrayAdapter<String> {
	ArrayList<String> cities;
	Context context;
	public LocationAdapter(Context context, int resource,
			ArrayList<String> objects) {
		super(context, resource, objects);
		this.context = context;
		// The same list object is given to super, so positions here line up with the adapter's
		// count.
		this.cities = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.location_list_item, parent, false);
		}

		// The text is set on every call, because a recycled row still shows its previous city.
		TextView txtCityName = (TextView) v.findViewById(R.id.txtCityName);
		txtCityName.setText(cities.get(position));
		return v;
	}
}
