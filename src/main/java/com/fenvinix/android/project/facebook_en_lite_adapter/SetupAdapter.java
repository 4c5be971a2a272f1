/*
 * Lists prepared SettingItemView rows. getView hands back the item itself and ignores convertView,
 * so each setting keeps one view, and its check box state, across redraws.
 */
package com.fenvinix.android.project.facebook_en_lite_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvinix.android.project.facebook_en_lite_file_util.SettingItemView;

import java.util.List;

/**
 * The setup list: one row each setting's own view
 */
public class SetupAdapter extends BaseAdapter {
	private List<SettingItemView> items;

	public SetupAdapter(List<SettingItemView> items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position);
	}
}
