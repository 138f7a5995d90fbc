/*
 * Checks QbankConfig's switches: isErrorExportPdfEnabled is false on a fresh store and becomes
 * true once key_error_export_pdf_state is put into the qbank_service_cofing SPUtils store, which
 * the same config instance then reads, while isZixunEnabled stays false.
 */
package com.evdanix.qbank_transfer;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The question bank's feature switches. */
@RunWith(RobolectricTestRunner.class)
public class QbankTransferTest {

    @Test
    public void switchesAreOffUntilTheirStoreTurnsThemOn() {
        QbankConfig config = QbankConfig.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(config.isErrorExportPdfEnabled());
        SPUtils.getInstance("qbank_service_cofing").put("key_error_export_pdf_state", true);
        assertTrue(config.isErrorExportPdfEnabled());
        assertFalse(config.isZixunEnabled());
    }
}
