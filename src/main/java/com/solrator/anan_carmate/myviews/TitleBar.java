/*
 * Draws a title bar from the title_bar layout, with a left back area and a right action area whose
 * look and click handling are driven by two mode enums. The constructor inflates the layout, binds
 * the child views and applies RETURN on the left and NONE on the right; callers then change modes
 * through setModes, setLeftMode or setRightMode. Each right mode first clears the right
 * container's click listener. The two filter modes then build a fresh SortPopupWindow and install
 * a click handler that expands it, so a sort listener must be attached after the filter mode is
 * set.
 */
package com.solrator.anan_carmate.myviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.LogUtil;

public class TitleBar extends RelativeLayout {
    public ImageView backIcon;
    public TextView titleView;
    public TextView rightText;
    public ImageView rightIcon;
    public RelativeLayout leftContainer;
    public RelativeLayout rightContainer;

    /**
     * Used by the back action, which finishes it only when it is an Activity, and to build the
     * sort popup.
     */
    Context context;
    
    /**
     * Stays null until a FILTER or FILTER_MaintApp mode is set, and is replaced by a new instance
     * on every such mode change.
     */
    SortPopupWindow sortPopup;
    private NavigateListener navigateListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaching to this view with attachToRoot true makes the layout's views children of the
        // bar, so the findViewById calls in bindViews can find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);

        bindViews();

        // By default the back arrow is shown and the right side is empty.
        setModes(LEFT_MODE.RETURN, RIGHT_MODE.NONE);
    }

    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.ti_icon_left);
        titleView = (TextView) findViewById(R.id.ti_text_content);

        rightText = (TextView) findViewById(R.id.ti_text_right);
        rightIcon = (ImageView) findViewById(R.id.ti_icon_right);

        leftContainer = (RelativeLayout) findViewById(R.id.ti_left_container);
        rightContainer = (RelativeLayout) findViewById(R.id.ti_right_container);
    }

    // mode和listener 要对应
    public void setModes(LEFT_MODE lmode, RIGHT_MODE rmode) {
        setLeftMode(lmode);
        setRightMode(rmode);
    }

    public void setLeftMode(LEFT_MODE lmode) {
        switch (lmode) {
            case NONE:
                backIcon.setVisibility(View.GONE);
                leftContainer.setOnClickListener(null);
                break;
            case RETURN:
                setReturnMode();
                break;
            // Any value not matched above is handled like NONE.
            default:
                backIcon.setVisibility(View.GONE);
                leftContainer.setOnClickListener(null);
                break;
        }
    }

    private void setReturnMode() {
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.drawable.arrow_return);
        // A click anywhere in the left container, not just on the icon, closes the host Activity;
        // with a non-Activity context the click does nothing.
        leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setRightMode(RIGHT_MODE rmode) {
        switch (rmode) {
            case NONE:
                rightIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                rightContainer.setOnClickListener(null);
                break;
            case FILTER:
                rightIcon.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("筛选");
                
                // Cleared before the filter helper installs its own handler, so no handler from an
                // earlier mode stays attached.
                rightContainer.setOnClickListener(null);
                showFilter();
                break;
            case FILTER_MaintApp:
                rightIcon.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("筛选");
                
                rightContainer.setOnClickListener(null);
                showMaintAppFilter();
                
                break;
            case SUBMIT:
                rightIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("提交");

                // SUBMIT and NAVIGATE only show text and install no click handler here, so clicks
                // on the right side do nothing in these modes.
                rightContainer.setOnClickListener(null);
                break;
            case NAVIGATE:
                rightIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("导航");

                rightContainer.setOnClickListener(null);
                // The navigate callback runs once, when this mode is set, not on a click;
                // setNavigateListener must be called before NAVIGATE is set for it to fire.
                if (navigateListener != null) {
                    navigateListener.onNavigate();
                }
                break;
            default:
                rightIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                rightContainer.setOnClickListener(null);
                break;
        }
    }


    private void showMaintAppFilter() {
        // Type 1 selects the maintenance-app popup; showFilter passes 0.
        createSortPopup(1);
        rightContainer.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The popup is expanded only when it is not already showing.
                if(!sortPopup.isShowing()){
                    LogUtil.log("123");
                    sortPopup.setExpanded(true);
                }
            }
        });
        
    }

    private void showFilter() {
        createSortPopup(0);
        rightContainer.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(!sortPopup.isShowing()){
                    LogUtil.log("123");
                    sortPopup.setExpanded(true);
                }
            }
        });
        
    }
    
    protected void createSortPopup(int type) {
        // Any previous popup and its condition listener are dropped. The new popup is given the
        // right icon and the left container as well as the type.
        sortPopup = new SortPopupWindow(context,rightIcon,leftContainer,type);
    }
    
    public void setOnSortConditionSelectedListener(OnSortConditionSelectedListener listener){
        // Does nothing if no filter mode has been set yet. Each later filter mode creates a new
        // popup without this listener, so call this again after every setRightMode(FILTER or
        // FILTER_MaintApp).
        if (sortPopup != null){
            sortPopup.setConditionListener(listener);
        }
    }
    

    
    public void setNavigateListener(NavigateListener l){
        this.navigateListener = l;
    }
    
    public interface OnSortConditionSelectedListener{
        void onSortConditionSelected(int sortType, long start, long end);
    }
    
    public interface NavigateListener{
        void onNavigate();
    }

    public enum RIGHT_MODE{
        NONE, FILTER, FILTER_MaintApp, SUBMIT, NAVIGATE
    }

    public enum LEFT_MODE{
        NONE, RETURN
    }
}
