/*
 * Full-screen popup that lists labels in a ListView and reports to an OnSelectListener either a
 * tap on the top option row or a chosen label, dismissing itself first in both cases. The
 * constructor inflates and wires every view, so setLabels and hideTopOption work right after
 * construction. setLabels feeds the adapter's list and sizes the list to its content.
 * showAsDropDown resizes the window to the space under the anchor on API 24 and later.
 */
package com.belvalor.sports.club.common.view.selectorPopupWindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.labeldialog.LabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectorPopupWindow extends PopupWindow {

	private LabelAdapter selectorAdapter;
	private OnSelectListener selectListener;
	private ListView listView;
	private RelativeLayout topOption;
	private int selectedPosition = 0;

	/**
	 * Same list instance handed to LabelAdapter in initView; setLabels appends to it.
	 */
	private List<LabelModel> labels = new ArrayList<>();
	private Context context;

	public SelectorPopupWindow(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {

		View popUpView = LayoutInflater.from(context).inflate(R
			.layout.layout_selector_list, null);
		setContentView(popUpView);
		setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A background drawable together with outside-touchable lets touches outside the content
		// dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		update();

		selectorAdapter = new LabelAdapter(context, labels);

		// The root fills the window, so taps on the area around the list dismiss the popup.
		popUpView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowing()) dismiss();
			}
		});

		topOption = (RelativeLayout) popUpView.findViewById(R.id.top_option);

		topOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();

				if (selectListener != null) {
					selectListener.onTopOptionClick();
				}
			}
		});

		listView = (ListView) popUpView.findViewById(R.id.menu_list);
		listView.setAdapter(selectorAdapter);
		listView.setItemsCanFocus(false);
		listView.requestFocus();
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (selectListener != null) {
					// The selection mark is updated only when a listener is set.
					selectItem(position);
					selectListener.onItemSelected(position, selectorAdapter.getLabel(position));
				}
			}
		});
	}

	public void selectItem(int pos) {
		selectorAdapter.setSelectedPosition(pos);
	}

	public void setListener(OnSelectListener listener) {
		this.selectListener = listener;
	}

	public void setLabels(List<LabelModel> labels) {
		// Appends rather than replaces, so calling twice lists each label twice.
		this.labels.addAll(labels);
		selectorAdapter.notifyDataSetChanged();
		adjustListHeight(listView);
	}

	/**
	 * 根据详情内容高度重新调整listview的高度
	 *
	 * @param listView
	 */
	private void adjustListHeight(ListView listView) {

		if (selectorAdapter != null) {
			int height = 0;
			for (int i = 0; i < selectorAdapter.getCount(); i++) {
				View item = selectorAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height.
				item.measure(0, 0);
				height = height + item.getMeasuredHeight();
			}

			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			// Content height is the sum of row heights plus one divider between each pair of rows,
			// capped at 338dp; for example, five 100px rows with 2px dividers give 500 + 8 =
			// 508px.
			if (height + (listView.getDividerHeight() * (selectorAdapter.getCount() - 1)) > DensityUtils.dp2px(context, 338)) {
				layoutParams.height = DensityUtils.dp2px(context, 338);
			} else {
				layoutParams.height = height + (listView.getDividerHeight() * (selectorAdapter.getCount() - 1));
			}
			listView.setLayoutParams(layoutParams);
		}
	}

	public void hideTopOption() {
		if (topOption != null) topOption.setVisibility(View.GONE);
	}

	@Override
	public void showAsDropDown(View anchor) {
		if (Build.VERSION.SDK_INT >= 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			// Height becomes the screen height minus the anchor's bottom edge, for example 1920 -
			// 300 = 1620px.
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(anchor);
	}

	public interface OnSelectListener {
		void onTopOptionClick();

		void onItemSelected(int position, LabelModel label);
	}
}
