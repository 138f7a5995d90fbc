/*
 * Callback interface whose single method receives the picked FaceItem.
 */
package com.telralor;

import com.chat.entity.FaceItem;

/** Told of each face picked in the input bar, before it goes into the text. */
public interface CorpusSelectedListener {

	void onCorpusSelected(FaceItem item);
}
