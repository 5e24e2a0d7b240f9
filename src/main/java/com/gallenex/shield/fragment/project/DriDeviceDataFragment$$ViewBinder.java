/*
 * Connects the fourteen widgets of DriDeviceDataFragment to its fields and releases them again,
 * following ButterKnife's ViewBinder contract. bind looks up each id in source through the Finder,
 * requires it to exist, casts it to the field's widget type and stores it on the target. unbind
 * sets the same fields back to null. The fragment calls ButterKnife.bind in onCreateView before it
 * touches any of these fields, and ButterKnife.unbind in onDestroyView.
 */
package com.gallenex.shield.fragment.project;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

/**
 * The generic bound lets one binder serve the fragment or any subclass, because it writes only
 * fields declared on DriDeviceDataFragment.
 */
public class DriDeviceDataFragment$$ViewBinder<T extends DriDeviceDataFragment> implements ButterKnife.ViewBinder<T>{
    /**
     * findRequiredView fails with an error naming the field when an id is missing from the
     * inflated layout, so a layout missing any of these ids breaks binding inside onCreateView
     * rather than later. The description string only feeds that error message. castView then
     * checks the found view against the declared widget type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.tvDeviceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'");

        target.tvDeviceLength = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_length, "field 'tvDeviceLength'"), R.id.tv_device_length, "field 'tvDeviceLength'");

        target.tvDeviceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType'"), R.id.tv_device_type, "field 'tvDeviceType'");

        target.tvDeviceStratum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_stratum, "field 'tvDeviceStratum'"), R.id.tv_device_stratum, "field 'tvDeviceStratum'");

        target.tvDeviceNumb = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_numb, "field 'tvDeviceNumb'"), R.id.tv_device_numb, "field 'tvDeviceNumb'");

        target.tvDeviceArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_area, "field 'tvDeviceArea'"), R.id.tv_device_area, "field 'tvDeviceArea'");

        target.tvDeviceOrg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_org, "field 'tvDeviceOrg'"), R.id.tv_device_org, "field 'tvDeviceOrg'");

        target.tvDeviceManager = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_manager, "field 'tvDeviceManager'"), R.id.tv_device_manager, "field 'tvDeviceManager'");

        target.tvDeviceBrand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_brand, "field 'tvDeviceBrand'"), R.id.tv_device_brand, "field 'tvDeviceBrand'");

        target.tvDeviceOwner = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_owner, "field 'tvDeviceOwner'"), R.id.tv_device_owner, "field 'tvDeviceOwner'");

        target.rbYesterday = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_yesterday, "field 'rbYesterday'"), R.id.rb_yesterday, "field 'rbYesterday'");

        target.rbMonth = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_month, "field 'rbMonth'"), R.id.rb_month, "field 'rbMonth'");

        target.rbCount = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_count, "field 'rbCount'"), R.id.rb_count, "field 'rbCount'");

        // The group is bound last, and the fragment attaches its change listener only after bind
        // returns, so all three buttons are already assigned when the listener first fires.
        target.rgRbGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_rb_group, "field 'rgRbGroup'"), R.id.rg_rb_group, "field 'rgRbGroup'");
    }

    /**
     * Nulling every field drops the references to the destroyed view hierarchy. Code that runs
     * after onDestroyView cannot assume these fields are still set.
     */
    @Override
    public void unbind(T target) {

        target.tvDeviceName = null;

        target.tvDeviceLength = null;

        target.tvDeviceType = null;

        target.tvDeviceStratum = null;

        target.tvDeviceNumb = null;

        target.tvDeviceArea = null;

        target.tvDeviceOrg = null;

        target.tvDeviceManager = null;

        target.tvDeviceBrand = null;

        target.tvDeviceOwner = null;

        target.rbYesterday = null;

        target.rbMonth = null;

        target.rbCount = null;

        target.rgRbGroup = null;
    }
}
