/*
 * Shows the supplier's quotation details for a task: maintenance name, phone, location name and
 * formatted quotation, all read from maintApp.quotTask of a MaintRewTaskData. setMaintRewTaskData
 * marks bit 0x1 and invalidateAll marks bit 0x2, and each requests a rebind. executeBindings then
 * walks the task, maintApp, quotTask and serviceLocation with a null check at every step. Finally
 * it formats the quotation with TextUtil.formatQuotation and writes the four TextViews together.
 */
package com.solrator.anan_carmate.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.MaintRewTaskData;

public class ViewContentSupplierInformationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four container layouts take slots 5 to 8. Slots 0 to 4 hold the root and the four text
     * views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_item_six, 5);
        sViewsWithIds.put(R.id.layout_item_four, 6);
        sViewsWithIds.put(R.id.layout_item_five, 7);
        sViewsWithIds.put(R.id.layout_placeholder, 8);
    }

    /**
     * These names do not match the ids behind them. Slot 5 (layout_item_six) becomes
     * layoutItemOne, slot 6 (layout_item_four) becomes layoutItemTwo and slot 7 (layout_item_five)
     * becomes layoutItemThree.
     */
    public final LinearLayout layoutItemOne;
    public final LinearLayout layoutItemThree;
    public final LinearLayout layoutItemTwo;
    public final LinearLayout layoutPlaceholder;
    public final LinearLayout layoutRoot;
    private MaintRewTaskData maintRewTaskData;
    /**
     * 0x1 means maintRewTaskData changed and 0x2 means full invalidate. executeBindings() runs its work when
     * either is set.
     */
    private long dirtyFlags = -1;
    public final TextView textLocation;
    public final TextView textMaintName;
    public final TextView textPhone;
    public final TextView textQuotation;

    public ViewContentSupplierInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size of 9 covers slots 0 to 8. Each cast below must match its slot index.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.layoutItemOne = (android.widget.LinearLayout) bindings[5];
        this.layoutItemThree = (android.widget.LinearLayout) bindings[7];
        this.layoutItemTwo = (android.widget.LinearLayout) bindings[6];
        this.layoutPlaceholder = (android.widget.LinearLayout) bindings[8];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textLocation = (android.widget.TextView) bindings[3];
        this.textLocation.setTag(null);
        this.textMaintName = (android.widget.TextView) bindings[1];
        this.textMaintName.setTag(null);
        this.textPhone = (android.widget.TextView) bindings[2];
        this.textPhone.setTag(null);
        this.textQuotation = (android.widget.TextView) bindings[4];
        this.textQuotation.setTag(null);
        setRootTag(root);
        // Guarantees one initial pass. Before any task is set, that pass leaves three texts null
        // and shows formatQuotation(0f) in textQuotation.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2. The 0x3 test in executeBindings() still fires.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * A null task is accepted. The next pass then clears the name, phone and location and formats
     * a quotation of 0.
     */
    public void setMaintRewTaskData(MaintRewTaskData maintRewTaskData) {
        this.maintRewTaskData = maintRewTaskData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.solrator.anan_carmate.bean.ServiceLocationData maintRewTaskDataMaintAppGetQuotTaskGetServiceLocation = null;
        java.lang.String maintRewTaskDataMaintAppGetQuotTaskGetServiceLocationGetLocationName = null;
        java.lang.String maintRewTaskDataMaintAppGetQuotTaskGetMaintName = null;
        java.lang.String maintRewTaskDataMaintAppGetQuotTaskGetTo2FMaintRewTaskQuotTaskGetQuotation = null;
        com.solrator.anan_carmate.bean.QuotTaskData maintRewTaskDataMaintAppGetQuotTask = null;
        // A primitive float with a default of 0, so a missing task, maintApp or quotTask still
        // gives formatQuotation a value.
        float maintRewTaskDataMaintAppGetQuotTaskGetQuotation = 0;
        java.lang.String maintRewTaskDataMaintAppGetQuotTaskGetPhone = null;
        com.solrator.anan_carmate.bean.MaintRewTaskData maintRewTaskData = this.maintRewTaskData;
        com.solrator.anan_carmate.bean.MaintAppsData maintRewTaskDataMaintApp = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each level of the chain is read only when the level above it is non-null. Any
                // null link leaves everything below it at its default.
                if (maintRewTaskData != null) {
                    // read maintRewTaskData.maintApp
                    maintRewTaskDataMaintApp = maintRewTaskData.getMaintApp();
                }


                if (maintRewTaskDataMaintApp != null) {
                    // read maintRewTaskData.maintApp.quotTask
                    maintRewTaskDataMaintAppGetQuotTask = maintRewTaskDataMaintApp.getQuotTask();
                }


                // The name, phone, quotation and serviceLocation are read together, or none of
                // them are when quotTask is null.
                if (maintRewTaskDataMaintAppGetQuotTask != null) {
                    // read maintRewTaskData.maintApp.quotTask.quotation
                    maintRewTaskDataMaintAppGetQuotTaskGetQuotation = maintRewTaskDataMaintAppGetQuotTask.getQuotation();
                    // read maintRewTaskData.maintApp.quotTask.maintName
                    maintRewTaskDataMaintAppGetQuotTaskGetMaintName = maintRewTaskDataMaintAppGetQuotTask.getMaintName();
                    // read maintRewTaskData.maintApp.quotTask.phone
                    maintRewTaskDataMaintAppGetQuotTaskGetPhone = maintRewTaskDataMaintAppGetQuotTask.getPhone();
                    // read maintRewTaskData.maintApp.quotTask.serviceLocation
                    maintRewTaskDataMaintAppGetQuotTaskGetServiceLocation = maintRewTaskDataMaintAppGetQuotTask.getServiceLocation();
                }


                // The location name is read only when serviceLocation exists. Otherwise
                // textLocation gets null while the other three can still show values.
                if (maintRewTaskDataMaintAppGetQuotTaskGetServiceLocation != null) {
                    // read maintRewTaskData.maintApp.quotTask.serviceLocation.locationName
                    maintRewTaskDataMaintAppGetQuotTaskGetServiceLocationGetLocationName = maintRewTaskDataMaintAppGetQuotTaskGetServiceLocation.getLocationName();
                }


            // Called unconditionally. For example, a null quotTask results in formatQuotation(0f).
            maintRewTaskDataMaintAppGetQuotTaskGetTo2FMaintRewTaskQuotTaskGetQuotation = com.solrator.anan_carmate.utils.TextUtil.formatQuotation(maintRewTaskDataMaintAppGetQuotTaskGetQuotation);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All four setText calls run after every value has been derived, so missing links show
            // null text rather than a value left over from an earlier task.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textLocation, maintRewTaskDataMaintAppGetQuotTaskGetServiceLocationGetLocationName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textMaintName, maintRewTaskDataMaintAppGetQuotTaskGetMaintName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPhone, maintRewTaskDataMaintAppGetQuotTaskGetPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textQuotation, maintRewTaskDataMaintAppGetQuotTaskGetTo2FMaintRewTaskQuotTaskGetQuotation);
        }
    }
    public static com.solrator.anan_carmate.databinding.ViewContentSupplierInformationBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException when the view's tag is not this layout's tag string.
        if (!"layout/view_content_supplier_information_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new com.solrator.anan_carmate.databinding.ViewContentSupplierInformationBinding(component, view);
    }

}
