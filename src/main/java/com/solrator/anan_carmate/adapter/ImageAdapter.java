/*
 * Backs a photo grid in which each ImgData becomes a cell whose image Universal Image Loader
 * fetches from the item's URL and whose delete button shows only while deleteVisible is set. Cells
 * are recycled through a ViewHolder kept as the view tag. Each cell has one MyOnClickListener that
 * is repositioned on every bind and forwards taps to the three listener fields at the end of the
 * class.
 */
package com.solrator.anan_carmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseAdapter{
        private List<ImgData> list;
	private boolean deleteVisible;
	private DisplayImageOptions options;
	Context context;
	
	@Override
	public int getCount() {
            // A null list and an empty list both count as 0 cells.
            if(null != list && list.size() >= 1)
                return list.size();
            else
                return 0;
	}
	
	@Override
	public Object getItem(int position) {
            if(null != list && list.size() >= 1)
		return list.get(position);
            else
                return null;
		
	}
	
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes when items before it are removed.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
            // With no items there is nothing to bind, and null is returned before any view is
            // inflated.
            if(null == list || list.size() < 1)
                return null;
            
            LogUtil.log("list_data.size = " + list.size());
            ImgData bean = list.get(position);
            LogUtil.log("bean = " + new Gson().toJson(bean).toString());
            ImageAdapter$ViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_image, parent, false);

                holder = new ImageAdapter$ViewHolder(this);

                holder.image = (ImageView) convertView.findViewById(R.id.iv_item_photo_image);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.bt_item_photo_delete);
                // Created once per inflated cell and attached to both views; the position passed
                // here is replaced by setPosition at the end of every bind.
                holder.clickListener = new ImageAdapter$MyOnClickListener(this, position);

                holder.image.setOnClickListener(holder.clickListener);
                holder.deleteButton.setOnClickListener(holder.clickListener);

                convertView.setTag(holder);
            }else{
                holder = (ImageAdapter$ViewHolder)convertView.getTag();
            }

            ImageLoader.getInstance().displayImage(bean.getUrl(), holder.image, options);

            // Both branches set visibility because a recycled cell keeps whatever state its
            // previous item left.
            if (deleteVisible){
                holder.deleteButton.setVisibility(View.VISIBLE);
            }else{
                holder.deleteButton.setVisibility(View.GONE);
            }

            // Runs on reuse as well as on first inflation; without it a recycled cell would report
            // the position it was created for.
            holder.clickListener.setPosition(position);
            return convertView;
	}
	
	/**
	 * Read directly by MyOnClickListener; each may be null, and then the matching tap is ignored.
	 */
	ImageAdapter$OnAddPhotoListener addPhotoListener;
	ImageAdapter$OnItemClickListener itemClickListener;
	ImageAdapter$OnItemDeleteListener deleteListener;
}
