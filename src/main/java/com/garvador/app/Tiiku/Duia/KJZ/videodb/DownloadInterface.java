/*
 * Single-method callback that hands a download result back as a text message.
 */
package com.garvador.app.Tiiku.Duia.KJZ.videodb;

public interface DownloadInterface {
	public void callBackByDownload(String message);
}
