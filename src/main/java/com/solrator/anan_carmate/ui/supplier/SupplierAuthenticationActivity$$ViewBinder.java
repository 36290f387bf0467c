/*
 * Connects the views of an inflated layout to the fields of a SupplierAuthenticationActivity and
 * later detaches them. bind walks a fixed list of resource ids, looks each one up in source
 * through the ButterKnife Finder, casts it to the target field's declared type and stores it.
 * unbind sets every one of those fields back to null. The ids and field names here must match the
 * @Bind annotations on the activity, and bind has to run before any activity code touches these
 * fields.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;

/**
 * Generic over the activity type, so the same code serves any subclass. The fields written here
 * are package-private, which is why this binder sits in the activity's package.
 */
public class SupplierAuthenticationActivity$$ViewBinder<T extends SupplierAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup requires the view to exist, so a layout missing any listed id fails during
     * binding rather than leaving a null field to fail later. The quoted string only labels the
     * field in that failure message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The reused local view holds each looked-up view only until the next lookup, so every
        // find is paired with exactly one field write right after it.
        view = finder.findRequiredView(source, R.id.im_back, "field 'supplierAuthenticationBackId'");
        target.backImage = finder.castView(view, R.id.im_back, "field 'supplierAuthenticationBackId'");
        view = finder.findRequiredView(source, R.id.supplier_layout_name, "field 'supplier_layout_name'");
        target.nameLayout = finder.castView(view, R.id.supplier_layout_name, "field 'supplier_layout_name'");
        view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplier_name_tv'");
        target.nameText = finder.castView(view, R.id.supplier_name_tv, "field 'supplier_name_tv'");
        view = finder.findRequiredView(source, R.id.supplier_layout_address, "field 'supplier_layout_address'");
        target.addressLayout = finder.castView(view, R.id.supplier_layout_address, "field 'supplier_layout_address'");
        view = finder.findRequiredView(source, R.id.supplier_address_tv, "field 'supplier_address_tv'");
        target.addressText = finder.castView(view, R.id.supplier_address_tv, "field 'supplier_address_tv'");
        view = finder.findRequiredView(source, R.id.supplier_phone_tv, "field 'supplier_phone_tv'");
        target.phoneEdit = finder.castView(view, R.id.supplier_phone_tv, "field 'supplier_phone_tv'");
        view = finder.findRequiredView(source, R.id.supplier_code_tv, "field 'supplier_code_tv'");
        target.codeEdit = finder.castView(view, R.id.supplier_code_tv, "field 'supplier_code_tv'");
        view = finder.findRequiredView(source, R.id.supplier_layout_service_scope, "field 'supplier_layout_service_scope'");
        target.scopeLayout = finder.castView(view, R.id.supplier_layout_service_scope, "field 'supplier_layout_service_scope'");
        view = finder.findRequiredView(source, R.id.supplier_layout_service_content, "field 'supplier_layout_service_content'");
        target.contentLayout = finder.castView(view, R.id.supplier_layout_service_content, "field 'supplier_layout_service_content'");
        view = finder.findRequiredView(source, R.id.supplier_service_content_tv, "field 'supplier_service_content_tv'");
        target.contentText = finder.castView(view, R.id.supplier_service_content_tv, "field 'supplier_service_content_tv'");
        view = finder.findRequiredView(source, R.id.supplier_service_scope_tv, "field 'supplier_service_scope_tv'");
        target.scopeText = finder.castView(view, R.id.supplier_service_scope_tv, "field 'supplier_service_scope_tv'");
        view = finder.findRequiredView(source, R.id.supplier_authentication_submit, "field 'supplier_authentication_submit'");
        target.submitButton = finder.castView(view, R.id.supplier_authentication_submit, "field 'supplier_authentication_submit'");
        view = finder.findRequiredView(source, R.id.supplier_service_network_tv, "field 'supplier_service_network_tv'");
        target.networkText = finder.castView(view, R.id.supplier_service_network_tv, "field 'supplier_service_network_tv'");
        view = finder.findRequiredView(source, R.id.authentication_info_status, "field 'authentication_info_status'");
        target.statusLayout = finder.castView(view, R.id.authentication_info_status, "field 'authentication_info_status'");
        view = finder.findRequiredView(source, R.id.supplier_authentication_info_tv_status, "field 'supplier_authentication_info_tv_status'");
        target.statusText = finder.castView(view, R.id.supplier_authentication_info_tv_status, "field 'supplier_authentication_info_tv_status'");
        view = finder.findRequiredView(source, R.id.snackbar_layout, "field 'snackbar_layout'");
        target.snackbarLayout = finder.castView(view, R.id.snackbar_layout, "field 'snackbar_layout'");
        // The seven arrow fields are declared as plain View, so these results are assigned
        // directly instead of going through castView.
        view = finder.findRequiredView(source, R.id.im_right_name, "field 'im_right_name'");
        target.nameArrow = view;
        view = finder.findRequiredView(source, R.id.im_right_address, "field 'im_right_address'");
        target.addressArrow = view;
        view = finder.findRequiredView(source, R.id.im_right_phone, "field 'im_right_phone'");
        target.phoneArrow = view;
        view = finder.findRequiredView(source, R.id.im_right_group, "field 'im_right_group'");
        target.groupArrow = view;
        view = finder.findRequiredView(source, R.id.im_right_city, "field 'im_right_city'");
        target.cityArrow = view;
        view = finder.findRequiredView(source, R.id.im_right_service, "field 'im_right_service'");
        target.serviceArrow = view;
        view = finder.findRequiredView(source, R.id.im_right_servicecity, "field 'im_right_servicecity'");
        target.serviceCityArrow = view;
    }

    /**
     * Clears the same 23 fields that bind set, so the activity keeps no references to the old view
     * tree. After this call, reading any of them gives null.
     */
    @Override
    public void unbind(T target) {
        target.backImage = null;
        target.nameLayout = null;
        target.nameText = null;
        target.addressLayout = null;
        target.addressText = null;
        target.phoneEdit = null;
        target.codeEdit = null;
        target.scopeLayout = null;
        target.contentLayout = null;
        target.contentText = null;
        target.scopeText = null;
        target.submitButton = null;
        target.networkText = null;
        target.statusLayout = null;
        target.statusText = null;
        target.snackbarLayout = null;
        target.nameArrow = null;
        target.addressArrow = null;
        target.phoneArrow = null;
        target.groupArrow = null;
        target.cityArrow = null;
        target.serviceArrow = null;
        target.serviceCityArrow = null;
    }
}
