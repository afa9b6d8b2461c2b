/*
 * Binds a list of maps to list_find rows. getView fills the name and description text, starts an
 * ImageLoadTask for the logo and attaches a DownloadClickListener that carries the row's url. Rows
 * are recycled through an AppHolder stored as the view tag, so ids are looked up only when a row
 * is first inflated.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;

import java.util.List;
import java.util.Map;

public class AppListAdapter extends BaseAdapter
{
	
	Context context;
	private LayoutInflater inflater;
	private List items;

	public AppListAdapter(Context context, List items)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		
	}
	
	/**
	 * Each call starts a separate ImageLoadTask, and the bitmap becomes the given view's
	 * background when it finishes.
	 */
	private void loadImage(TextView imageView, String url)
	{
		ImageLoadTask task = new ImageLoadTask(this, imageView);

		task.execute(url);
	}

	@Override
	public int getCount()
	{
		// A null list and an empty list both count as zero rows.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AppHolder holder;
		if (convertView == null)
		{
			holder = new AppHolder(this);
			convertView = inflater.inflate(R.layout.list_find, null);
			holder.logoView  = (TextView)convertView.findViewById(R.id.apply_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.apply_name);
			holder.desView = (TextView) convertView.findViewById(R.id.apply_des);
			holder.downloadView = (TextView) convertView.findViewById(R.id.textdownload);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (AppHolder) convertView.getTag();
		}
		// Each item must be a Map whose appName, appLogo, appDes and appUrl values are non-null
		// Strings, or the casts and toString calls throw.
		holder.nameView.setText(((String)((Map)items.get(position)).get("appName")).toString());
		loadImage(holder.logoView,((String)((Map)items.get(position)).get("appLogo")).toString());
		holder.desView.setText(((String)((Map)items.get(position)).get("appDes")).toString());
		holder.url=((String)((Map)items.get(position)).get("appUrl")).toString();
		// A new listener replaces the old one, so a recycled row always carries the url of its
		// current position.
		holder.downloadView.setOnClickListener(new DownloadClickListener(this, holder.url));
		return convertView;
	}
}
