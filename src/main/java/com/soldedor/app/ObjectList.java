/*
 * List model over a data array. The screen argument is ignored, and getItem defers to ListModel.
 */
package com.soldedor.app;

import unnamed.ListModel;

final class ObjectList extends ListModel {
	ObjectList(EnterWordScreen screen, Object[] dataModel) {
		super(dataModel);
	}

	public Object getItem(int itemIndex) {
		return super.getItem(itemIndex);
	}
}
