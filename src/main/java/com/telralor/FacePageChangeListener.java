/*
 * Adds nothing, so face pages get exactly the blank-end paging of PluginPageChangeListener.
 */
package com.telralor;

/** Paging of the panel when it holds the plugin grids: the same as for the face grids. */
class FacePageChangeListener extends PluginPageChangeListener {

	FacePageChangeListener(FaceRelativeLayout layout) {
		super(layout);
	}
}
