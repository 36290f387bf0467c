/*
 * Collapsible section with a header (icon, title, arrow), a list of labelled rows and an optional
 * picture area. The three-argument constructor reads the styled attributes, and initViews then
 * fills the header, wires expand and collapse, and builds one row per content text. The value and
 * editability setters pass through to detailAdapter, which exists only when content texts were
 * declared. The picture methods go to a SupplierPictureCtrl that exists only after initPictureCtrl
 * has been called.
 */
package com.solrator.anan_carmate.myviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.adapter.DetailContentAdapter;
import com.solrator.anan_carmate.bean.DetailContentBean;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl;
import com.solrator.anan_carmate.ui.supplier.SupplierPictureCtrl$OnStateChangeListener;
import com.solrator.anan_carmate.utils.AnimationUtil;
import com.solrator.anan_carmate.utils.ListViewUtil;
import com.solrator.anan_carmate.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPartView extends LinearLayout {
	/**
	 * Marks the icon resource as not set by an attribute.
	 */
	private final int unsetIndex = -1;
	private final boolean defaultExpandable = true;
	private final boolean defaultLocked = false;
	private final int defaultIconRes = R.drawable.branch_indicator;
	private final String defaultInfoTitle = "默认信息";
	private final String defaultPhotoTitle = "默认照片";

	private ImageView iconView;
	private LinearLayout headerLayout;
	LinearLayout detailLayout;
	ImageView arrowView;
	private TextView titleView;
	private MyListView detailListView;
	private Context context;
	boolean expanded = false;
	private int iconResId = unsetIndex;
	private String title;
	private boolean expandable;
	private String[] contentValues, contentTexts, contentHints;
	private String pictureTag;
	private DetailContentAdapter detailAdapter;
	private int contentItemCount;

	private boolean contentEditable;

	public int getContentItemNum() {
		return contentItemCount;
	}

	public MyPartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LogUtil.log("");
		this.context = context;
		LogUtil.log("");
		LayoutInflater.from(context).inflate(R.layout.my_part_view, this, true);
		LogUtil.log("");
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.MyPartView, defStyleAttr, 0);
		int N = typedArray.getIndexCount();

		// Attributes are matched by their index within the MyPartView styleable. Index 4 and any
		// unlisted index are ignored. An attribute that is absent leaves its field at the Java
		// default, so expandable is false unless it is declared.
		for (int i = 0; i < N; i++) {
			int attr = typedArray.getIndex(i);

			switch (attr) {
			case 2:
				expandable = typedArray.getBoolean(attr, defaultExpandable);
				break;

			case 0:
				iconResId = typedArray.getResourceId(attr, unsetIndex);
				break;

			case 1:
				title = typedArray.getString(attr);
				break;

			case 3:
				pictureTag = typedArray.getString(attr);
				break;

			case 5:
				contentEditable = typedArray.getBoolean(attr, false);
				break;

			case 6:
				contentTexts = toStringArray(typedArray.getTextArray(attr));
				break;

			case 7:
				contentHints = toStringArray(typedArray.getTextArray(attr));
				break;

			default:
				break;

			}

		}
		typedArray.recycle();
		// The row count equals the number of content texts, or 0 when none were declared.
		contentItemCount = contentTexts != null ? contentTexts.length : 0;
		initViews();
	}

	public MyPartView(Context context) {
		// With null attrs no attribute is read, so the view is non-expandable and shows the
		// default icon and title with no rows.
		this(context, null, 0);
		LogUtil.log("");
	}

	public MyPartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		LogUtil.log("");
	}

	private boolean pictureEditable;

	/**
	 * Has no effect until initPictureCtrl has created the controller.
	 */
	public void setPictureEnabled(boolean enabled) {
		if (pictureCtrl != null) {
			pictureCtrl.setSubtitleVisible(enabled);
		}
	}

	/**
	 * Creates the controller on the first call. A later call recreates it only when editable
	 * differs from the previous call's value, each time binding it to pictures_layout and titling
	 * it with pictureTag.
	 */
	public void initPictureCtrl(final Activity supplierActivitySupplierBaseActivity,
								boolean editable) {
		if (pictureCtrl == null) {
			pictureCtrl = new SupplierPictureCtrl(supplierActivitySupplierBaseActivity,
					findViewById(R.id.pictures_layout),
					supplierActivitySupplierBaseActivity.getLayoutInflater(),
					editable);
			pictureCtrl.setTitle(pictureTag);
		} else {
			if (!(editable == pictureEditable)) {
				pictureCtrl = new SupplierPictureCtrl(supplierActivitySupplierBaseActivity,
						findViewById(R.id.pictures_layout),
						supplierActivitySupplierBaseActivity.getLayoutInflater(),
						editable);
				pictureCtrl.setTitle(pictureTag);
			}
		}
		pictureEditable = editable;
	}

	private void initViews() {
		headerLayout = (LinearLayout) findViewById(R.id.party_view_header);
		detailLayout = (LinearLayout) findViewById(R.id.part_detail_layout);
		iconView = (ImageView) headerLayout.findViewById(R.id.part_view_icon);
		titleView = (TextView) headerLayout.findViewById(R.id.title);
		arrowView = (ImageView) headerLayout
				.findViewById(R.id.part_view_arrow);
		detailListView = (MyListView) detailLayout
				.findViewById(R.id.part_content_item_list);
		// Falls back to the default indicator when no icon attribute was given.
		if (iconResId != unsetIndex) {
			iconView.setImageResource(iconResId);
		} else {
			iconView.setImageResource(defaultIconRes);
		}
		// A null or empty title shows the default info title.
		if (title == null || title.equals("")) {
			titleView.setText(defaultInfoTitle);
		} else {
			titleView.setText(title);
		}
		// An expandable section starts collapsed with the down arrow, and each header tap flips
		// expanded, animating and toggling the detail layout and the arrow to match.
		if (expandable) {
			arrowView.setVisibility(VISIBLE);
			arrowView.setImageResource(R.drawable.invoice_down);
			detailLayout.setVisibility(View.GONE);
			headerLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							expanded = !expanded;
							if (expanded) {
								AnimationUtil.animateExpand(detailLayout, true);
								detailLayout
										.setVisibility(View.VISIBLE);
								arrowView
										.setImageResource(R.drawable.invoice_up);
							} else {
								AnimationUtil.animateExpand(detailLayout, false);
								detailLayout.setVisibility(View.GONE);
								arrowView
										.setImageResource(R.drawable.invoice_down);
							}
						}
					});
		} else {
			// A non-expandable section always shows its details, and the header click listener is
			// removed.
			arrowView.setVisibility(GONE);
			detailLayout.setVisibility(VISIBLE);
			headerLayout.setOnClickListener(null);
		}

		// Rows are built only when content texts exist; otherwise detailAdapter stays null, so the
		// value setters below may only be used on views that declared texts.
		if (contentTexts != null) {
			detailAdapter =new DetailContentAdapter(context);
			detailListView
					.setAdapter(detailAdapter);
			List<DetailContentBean> temp=new ArrayList<>();
			for(int i=0;i<contentTexts.length;i++){
				DetailContentBean b= new DetailContentBean();
				b.setShowArrow(contentEditable);
				b.setContent_text(contentTexts[i]);
				if (contentEditable) {
					// A hint is applied only to editable rows that have a matching entry; with 3
					// texts and 2 hints, row 2 gets no hint.
					if (!(contentHints == null || contentHints.length <= i)) {
						b.setContent_value_hint(contentHints[i]);
					}
				}

				temp.add(b);
			}
			detailAdapter.setData(temp);

			// Sizes the list from its children after the data is set, so that every row appears
			// inside the section.
			ListViewUtil
					.setListViewHeightBasedOnChildren(detailListView);
		}
	}

	public void setContentValueEditable(boolean b) {
		contentEditable = b;
		detailAdapter.setContentValueEditable(contentEditable);
	}

	/**
	 * Converts each element with toString, keeping the order and length.
	 */
	private String[] toStringArray(CharSequence[] textArray) {
		String[] result = new String[textArray.length];
		for (int i = 0; i < textArray.length; i++) {
			result[i] = textArray[i].toString();
		}
		return result;
	}

	public void setContentValue(String[] contentValues) {
		// The values are kept in the field and also passed straight to the adapter.
		this.contentValues = contentValues;
		detailAdapter.setContentValues(contentValues);
	}

	private SupplierPictureCtrl pictureCtrl;

	/**
	 * Does nothing before initPictureCtrl has been called, and does nothing for a null or empty
	 * list.
	 */
	public void addPictures(List<ImgData> pictures) {
		if (pictureCtrl == null) {
			;
		} else {
			if (pictures != null && pictures.size() > 0) {
				pictureCtrl.addImages(pictures);
			}
		}
	}

	public List<String> getPicPaths() {
		// Requires initPictureCtrl to have been called first, because pictureCtrl is dereferenced
		// directly.
		return pictureCtrl.getPicPaths();
	}

	public void setOnStateChangeListener(
			SupplierPictureCtrl$OnStateChangeListener onStateChangeListener) {
		if (pictureCtrl != null) {
			pictureCtrl.setOnStateChangeListener(onStateChangeListener);
		}
	}

	public void setContentValueAt(int index, int flowType) {
		// Passes the index and flowType straight to the adapter, so it needs content texts to have
		// been declared.
		detailAdapter.setContentValueAt(index, flowType);
	}

}
