/*
 * Butter Knife binder that fills FragmentNews's three view fields from the inflated view when
 * ButterKnife.bind runs in onCreateView, and clears them again on unbind.
 */
package com.solrator.anan_carmate.myviews;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrator.anan_carmate.R;

public class FragmentNews$$ViewBinder<T extends FragmentNews> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        // findRequiredView throws, with the quoted description in its message, if the id is
        // absent; castView casts the result to the field's declared type.
        target.titleBar = finder.castView(finder.findRequiredView(source,R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
        target.noMessageLayout = finder.castView(finder.findRequiredView(source,R.id.list_view_meg_null, "field 'noMesgLayout'"), R.id.list_view_meg_null, "field 'noMesgLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment drop its view references after ButterKnife.unbind
        // in onDestroyView.
        target.titleBar = null;
        target.listView = null;
        target.noMessageLayout = null;
    }
}
