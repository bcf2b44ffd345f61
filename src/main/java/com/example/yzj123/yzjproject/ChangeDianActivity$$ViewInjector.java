/*
 * Binds ChangeDianActivity's confirm button, name label, category label and three contact inputs
 * to its fields. It also routes confirm clicks to the no-argument onClick. reset nulls the same
 * six fields.
 */
package com.example.yzj123.yzjproject;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangeDianActivity$$ViewInjector<T extends ChangeDianActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_confirm, "field 'addConfirm' and method 'onClick'");
        target.addConfirm = finder.castView(view, R.id.add_confirm, "field 'addConfirm'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // The target's onClick takes no argument, so the clicked view is dropped;
                        // this listener serves only the confirm button.
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.change_edit_name, "field 'addEditName'");
        // The id and the field name differ: change_edit_name fills addEditName, which the activity
        // declares as a TextView.
        target.addEditName = finder.castView(view, R.id.change_edit_name, "field 'addEditName'");
        view = finder.findRequiredView(source, R.id.spainer_pro, "field 'spainerPro'");
        target.spainerPro = finder.castView(view, R.id.spainer_pro, "field 'spainerPro'");
        view = finder.findRequiredView(source, R.id.change_person_name, "field 'changePersonName'");
        target.changePersonName = finder.castView(view, R.id.change_person_name, "field 'changePersonName'");
        view = finder.findRequiredView(source, R.id.change_person_phone, "field 'changePersonPhone'");
        target.changePersonPhone = finder.castView(view, R.id.change_person_phone, "field 'changePersonPhone'");
        view = finder.findRequiredView(source, R.id.change_person_qq, "field 'changePersonQq'");
        target.changePersonQq = finder.castView(view, R.id.change_person_qq, "field 'changePersonQq'");
    }

    @Override public void reset(T target) {
        // Clears each field that inject set so the activity stops holding the views.
        target.addConfirm = null;
        target.addEditName = null;
        target.spainerPro = null;
        target.changePersonName = null;
        target.changePersonPhone = null;
        target.changePersonQq = null;
    }
}
