package com.braderen.ad.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.PFileChooser;

import java.io.File;

/**
 * File chooser bound to the frame whose approve button always carries the new-project file label.
 */
class ADTopFrameClosure44 extends PFileChooser {

	private ADTopFrame frame;

	ADTopFrameClosure44(ADTopFrame frame, File file) {
        super(file);
		this.frame = frame;
    }

    // The given text is ignored; the button always shows the new-project label.
    public void setApproveButtonText(String approveButtonText) {
        super.setApproveButtonText(
                MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));
    }
}
