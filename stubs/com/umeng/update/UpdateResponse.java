/*
 * Stand-in for the Umeng app-update SDK (not served by any registry): details of an available
 * update. The stand-in never finds one, so no instance is ever handed out and no field is read.
 */
package com.umeng.update;

public class UpdateResponse {
}
