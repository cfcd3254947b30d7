/*
 * Builds a list of product identifiers from a JSON array, taking the "product" string of each
 * element in array order.
 */
package com.fennenex.iab;

import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog {
	private List<String> list;

	public Catalog(JSONArray json) {
		// A null array leaves list null, so getList then returns null rather than an empty list.
		if (json != null) {

			list = new ArrayList<String>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject object = Data.getInstance(json).getJSONObject(i).toJSONObject();
				list.add(Data.getInstance(object).getString("product").toString());
			}
		}
	}

	public List<String> getList() {
		return list;
	}

}
