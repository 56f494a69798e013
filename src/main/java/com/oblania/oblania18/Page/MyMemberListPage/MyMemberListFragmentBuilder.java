/*
 * Builds arguments for a MyMemberListFragment from a required list type and an optional list sub
 * type. The list type is stored as a Serializable at construction, and listSubType can be chained
 * before build(). injectArguments applies the sub type only when its key exists, then requires the
 * list type.
 */
package com.oblania.oblania18.Page.MyMemberListPage;

import android.os.Bundle;

import com.oblania.oblania18.APIServices.OblaNia18Service;

public final class MyMemberListFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public MyMemberListFragmentBuilder (
			OblaNia18Service.ListType listTYpe) {
		mArguments.putSerializable("listTYpe", listTYpe);
	}

	public static MyMemberListFragment newMyMemberListFragment(
			OblaNia18Service.ListType listTYpe) {
		return new MyMemberListFragmentBuilder(listTYpe).build();
	}

	/**
	 * A null sub type is skipped, so no key is stored and injectArguments leaves the fragment's
	 * sub type as it was.
	 */
	public MyMemberListFragmentBuilder listSubType(
			String listSubType) {
		if (listSubType != null) {
			mArguments.putString("listSubType", listSubType);
		}
		return this;
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	public static final void injectArguments(MyMemberListFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		if (args != null && args.containsKey("listSubType")) {
			fragment.setListSubType(args.getString("listSubType"));
		}

		// This is checked after the optional sub type has already been applied, so a missing list
		// type throws after setListSubType has already been called.
		if (!args.containsKey("listTYpe")) {
			throw new IllegalStateException("required argument listTYpe is not set");
		}
		fragment.setListTYpe((OblaNia18Service.ListType) args.getSerializable("listTYpe"));
	}

	public MyMemberListFragment build() {
		MyMemberListFragment fragment = new MyMemberListFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
