/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package com.evdanix.qbank_transfer;

public interface QbankTransferMarker {
}
